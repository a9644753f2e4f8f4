package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the YcbService and AccountService fields of ShipmentBidFragment.
 */
public final class ShipmentBidFragmentMembersInjector implements MembersInjector<ShipmentBidFragment> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  public ShipmentBidFragmentMembersInjector(
      Provider<YcbService> apiServiceProvider, Provider<AccountService> accountServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<ShipmentBidFragment> create(
      Provider<YcbService> apiServiceProvider, Provider<AccountService> accountServiceProvider) {
    return new ShipmentBidFragmentMembersInjector(apiServiceProvider, accountServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentBidFragment.apiService")
  public static void injectApiService(ShipmentBidFragment instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentBidFragment.sessionManager")
  public static void injectAccountService(ShipmentBidFragment instance,
      AccountService accountService) {
    instance.sessionManager = accountService;
  }

  @Override
  public void injectMembers(ShipmentBidFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }
}
