/*
 * Fills CarrierBidFragment's two injected service fields from Dagger providers. The constructor or
 * create stores the providers, and each injectMembers call takes a value from each one and hands
 * it to the static setters. The setters assign the fragment's protected fields directly, so they
 * rely on sharing its package.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CarrierBidFragment_MembersInjector
    implements MembersInjector<CarrierBidFragment> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  public CarrierBidFragment_MembersInjector(
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<CarrierBidFragment> create(
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider) {
    return new CarrierBidFragment_MembersInjector(
        apiServiceProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(CarrierBidFragment instance) {
    // A value is taken from each provider on every call; whether it is shared or new is up to the
    // provider.
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }

  /**
   * The annotation string names the field this static setter writes.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CarrierBidFragment.apiService")
  public static void injectApiService(CarrierBidFragment instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CarrierBidFragment.accountService")
  public static void injectAccountService(CarrierBidFragment instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }
}
