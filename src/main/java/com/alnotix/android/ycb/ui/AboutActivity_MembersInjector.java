/*
 * Supplies an AboutActivity with its AccountService. The constructor or create captures one
 * Provider, and each injectMembers call takes a fresh value from it and passes it to the static
 * setter, which writes it into the activity's aboutInfo field.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<AccountService> accountServiceProvider;

  public AboutActivity_MembersInjector(Provider<AccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<AccountService> accountServiceProvider) {
    return new AboutActivity_MembersInjector(accountServiceProvider);
    
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // Provider.get runs on every injection, so whether two activities share one AccountService
    // depends on how that provider is bound, not on this class.
    injectAccountService(instance, accountServiceProvider.get());
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.AboutActivity.accountService")
  public static void injectAccountService(AboutActivity instance, AccountService accountService) {
    instance.aboutInfo = accountService;
    
  }
}
