/*
 * Injector for ShipmentFragment. When injectMembers runs, it asks each of its four providers for a
 * value and hands it to a static setter that assigns one fragment field. Values land in fields
 * whose names differ from the setters: AccountService in userSession, YcbService in
 * shipmentService, AliPayService in orderNavigator and AddressFormatter in shipmentFormatter.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.pay.AliPayService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the four injected fields of ShipmentFragment.
 */
public final class ShipmentFragmentMembersInjector implements MembersInjector<ShipmentFragment> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AliPayService> aliPayServiceProvider;

  private final Provider<AddressFormatter> shipmentServiceProvider;

  public ShipmentFragmentMembersInjector(Provider<AccountService> accountServiceProvider,
      Provider<YcbService> apiServiceProvider, Provider<AliPayService> aliPayServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.aliPayServiceProvider = aliPayServiceProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
  }

  /**
   * Used in place of the constructor. It only stores the providers, so nothing is fetched until
   * injection.
   */
  public static MembersInjector<ShipmentFragment> create(
      Provider<AccountService> accountServiceProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AliPayService> aliPayServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    return new ShipmentFragmentMembersInjector(
        accountServiceProvider,
        apiServiceProvider,
        aliPayServiceProvider,
        shipmentServiceProvider);
  }

  /**
   * Each get() happens at injection time, so every call of injectMembers may receive different
   * instances if the providers create new ones.
   */
  @Override
  public void injectMembers(ShipmentFragment instance) {
    injectAccountService(instance, accountServiceProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAliPayService(instance, aliPayServiceProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentFragment.userSession")
  public static void injectAccountService(ShipmentFragment instance, AccountService accountService) {
    instance.userSession = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentFragment.shipmentService")
  public static void injectApiService(ShipmentFragment instance, YcbService apiService) {
    instance.shipmentService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentFragment.orderNavigator")
  public static void injectAliPayService(ShipmentFragment instance, AliPayService aliPayService) {
    instance.orderNavigator = aliPayService;
  }

  /**
   * Assigns the AddressFormatter to shipmentFormatter, the field named in the annotation, even
   * though the setter and parameter are called shipmentService.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentFragment.shipmentFormatter")
  public static void injectShipmentService(ShipmentFragment instance,
      AddressFormatter shipmentService) {
    instance.shipmentFormatter = shipmentService;
  }
}
