/*
 * Sets the AccountService on a RefundFragment, the only dependency it injects, taking it from a
 * Dagger provider each time injectMembers is called.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RefundFragmentInjector implements MembersInjector<RefundFragment> {
  private final Provider<AccountService> accountServiceProvider;

  public RefundFragmentInjector(Provider<AccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<RefundFragment> create(
      Provider<AccountService> accountServiceProvider) {
    return new RefundFragmentInjector(accountServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.RefundFragment.userManager")
  public static void injectAccountService(RefundFragment instance,
      AccountService accountService) {
    instance.userManager = accountService;
  }

  @Override
  public void injectMembers(RefundFragment instance) {
    // Calling this again on the same fragment reads the provider again and overwrites userManager.
    injectAccountService(instance, accountServiceProvider.get());
  }
}
