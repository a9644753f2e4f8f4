/*
 * Dagger factory for ApplicationInfo: each get asks contextProvider for a Context and hands it,
 * with the held AppModule, to the static provideApplicationInfo, which calls the module's method
 * and rejects a null result.
 */
package com.alnotix.android.ycb.di2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationInfoFactory implements Factory<ApplicationInfo> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ApplicationInfoFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationInfo get() {
    return provideApplicationInfo(module, contextProvider.get());
  }

  public static ApplicationInfoFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ApplicationInfoFactory(module, contextProvider);
  }

  /**
   * Usable without a factory instance; checkNotNull throws NullPointerException with the given
   * message if the module returns null.
   */
  public static ApplicationInfo provideApplicationInfo(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideApplicationInfo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
