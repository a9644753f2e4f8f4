/*
 * Injects four values into a MyShipmentAdapter from stored Providers under Dagger's
 * MembersInjector contract. The annotations name the fields accountService, shipmentService,
 * shipmentStatus and shipmentStatusColor. The setters instead assign to shipmentHelper,
 * cityFormatter, statusLabels and statusBackgrounds, so those fields receive the values.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.model.ShipmentStatus;

import java.util.Map;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class MyShipmentAdapter_MembersInjector implements MembersInjector<MyShipmentAdapter> {
  private final Provider<AccountService> accountServiceProvider;

  /**
   * The two ShipmentStatus maps differ only in value type, text labels versus Integer colors, so
   * swapping their constructor arguments would not compile.
   */
  private final Provider<Map<ShipmentStatus, String>> shipmentStatusProvider;

  private final Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider;

  private final Provider<AddressFormatter> shipmentServiceProvider;

  public MyShipmentAdapter_MembersInjector(Provider<AccountService> accountServiceProvider, Provider<Map<ShipmentStatus, String>> shipmentStatusProvider, Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider, Provider<AddressFormatter> shipmentServiceProvider) {  
    this.accountServiceProvider = accountServiceProvider;
    this.shipmentStatusProvider = shipmentStatusProvider;
    this.shipmentStatusColorProvider = shipmentStatusColorProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MyShipmentAdapter> create(Provider<AccountService> accountServiceProvider, Provider<Map<ShipmentStatus, String>> shipmentStatusProvider, Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider, Provider<AddressFormatter> shipmentServiceProvider) {  
      return new MyShipmentAdapter_MembersInjector(accountServiceProvider, shipmentStatusProvider, shipmentStatusColorProvider, shipmentServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.MyShipmentAdapter.accountService")
  public static void injectAccountService(MyShipmentAdapter instance, AccountService accountService) {
    instance.shipmentHelper = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.MyShipmentAdapter.shipmentService")
  public static void injectShipmentService(MyShipmentAdapter instance, AddressFormatter shipmentService) {
    instance.cityFormatter = shipmentService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.MyShipmentAdapter.shipmentStatus")
  public static void injectShipmentStatus(MyShipmentAdapter instance, Map<ShipmentStatus, String> shipmentStatus) {
    instance.statusLabels = shipmentStatus;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.MyShipmentAdapter.shipmentStatusColor")
  public static void injectShipmentStatusColor(MyShipmentAdapter instance, Map<ShipmentStatus, Integer> shipmentStatusColor) {
    instance.statusBackgrounds = shipmentStatusColor;
  }

  /**
   * Calls get on each provider once per injection, in the order account service, status labels,
   * status colors, address formatter.
   */
  @Override
  public void injectMembers(MyShipmentAdapter instance) {
    injectAccountService(instance, accountServiceProvider.get());
    injectShipmentStatus(instance, shipmentStatusProvider.get());
    injectShipmentStatusColor(instance, shipmentStatusColorProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
  }
}
