/*
 * Fills four fields of a ShipmentAdapter: an AccountService stored as config, text and Integer
 * maps keyed by ShipmentStatus, and an AddressFormatter stored as cityFormatter. The constructor
 * keeps four providers, and injectMembers draws one value from each and assigns all four fields.
 * Each static inject method sets one field from a value supplied by the caller.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.model.ShipmentStatus;

import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class ShipmentAdapterMembersInjector implements MembersInjector<ShipmentAdapter> {
  /**
   * The AccountService it supplies ends up in the adapter's config field.
   */
  private final Provider<AccountService> accountServiceProvider;

  /**
   * Both status maps share the ShipmentStatus key and differ only in value type, so they are held
   * and passed separately.
   */
  private final Provider<Map<ShipmentStatus, String>> shipmentStatusProvider;

  private final Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider;

  /**
   * The provider is named for shipments but supplies an AddressFormatter, which goes into the
   * cityFormatter field.
   */
  private final Provider<AddressFormatter> shipmentServiceProvider;

  public ShipmentAdapterMembersInjector(Provider<AccountService> accountServiceProvider,
      Provider<Map<ShipmentStatus, String>> shipmentStatusProvider,
      Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.shipmentStatusProvider = shipmentStatusProvider;
    this.shipmentStatusColorProvider = shipmentStatusColorProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
  }

  public static MembersInjector<ShipmentAdapter> create(
      Provider<AccountService> accountServiceProvider,
      Provider<Map<ShipmentStatus, String>> shipmentStatusProvider,
      Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    return new ShipmentAdapterMembersInjector(
        accountServiceProvider,
        shipmentStatusProvider,
        shipmentStatusColorProvider,
        shipmentServiceProvider);
  }

  /**
   * Every call reads all four providers again, so injecting an adapter twice replaces each field
   * with the providers' current values.
   */
  @Override
  public void injectMembers(ShipmentAdapter instance) {
    instance.config = accountServiceProvider.get();
    instance.statusTexts = shipmentStatusProvider.get();
    instance.statusBackgrounds = shipmentStatusColorProvider.get();
    instance.cityFormatter = shipmentServiceProvider.get();
  }

  /**
   * Each static setter writes exactly one field and leaves the other three as they were.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.widget.ShipmentAdapter.accountService")
  public static void injectAccountService(
      ShipmentAdapter instance, AccountService accountService) {
    instance.config = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.ShipmentAdapter.shipmentStatus")
  public static void injectShipmentStatus(
      ShipmentAdapter instance, Map<ShipmentStatus, String> shipmentStatus) {
    instance.statusTexts = shipmentStatus;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.ShipmentAdapter.shipmentStatusColor")
  public static void injectShipmentStatusColor(
      ShipmentAdapter instance, Map<ShipmentStatus, Integer> shipmentStatusColor) {
    instance.statusBackgrounds = shipmentStatusColor;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.ShipmentAdapter.shipmentService")
  public static void injectShipmentService(
      ShipmentAdapter instance, AddressFormatter shipmentService) {
    instance.cityFormatter = shipmentService;
  }
}
