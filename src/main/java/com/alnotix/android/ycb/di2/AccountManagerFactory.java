/*
 * Supplies AccountManager instances to Dagger: get pulls a Context from contextProvider on every
 * call and passes it to the module's provideAccountManager, so nothing is cached here and any
 * reuse comes from how the Context binding is scoped.
 */
package com.alnotix.android.ycb.di2;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerFactory implements Factory<AccountManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AccountManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(module, contextProvider.get());
  }

  public static AccountManagerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AccountManagerFactory(module, contextProvider);
  }

  /**
   * Static path also usable without a factory instance; checkNotNull turns a null from the module
   * into a NullPointerException carrying the message.
   */
  public static AccountManager provideAccountManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAccountManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
