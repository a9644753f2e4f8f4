/*
 * Assigns the five injected fields of a ShipmentDetailFragment from Dagger providers. The
 * constructor and create only store the providers, and no provider is called until injectMembers
 * runs. injectMembers then calls get() on each provider in a fixed order and passes each value to
 * a static setter. Each setter writes one fragment field directly, so it can also be called on its
 * own to fill a single field.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.ShipmentStatus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Provider;

/**
 * Sets the five injected fields of ShipmentDetailFragment.
 */
public final class ShipmentDetailFragmentMembersInjector
    implements MembersInjector<ShipmentDetailFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them again; whether
   * that gives a new object or a shared one depends on the scope of each binding.
   */
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  /**
   * Supplies the ShipmentStatus-keyed map that injectShipmentStatus stores in the fragment's
   * shipmentStatus field.
   */
  private final Provider<Map<ShipmentStatus, String>> shipmentStatusProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  /**
   * Yields the AddressFormatter that injectShipmentService stores in the fragment's
   * shipmentService field.
   */
  private final Provider<AddressFormatter> shipmentServiceProvider;

  public ShipmentDetailFragmentMembersInjector(Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<Map<ShipmentStatus, String>> shipmentStatusProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.shipmentStatusProvider = shipmentStatusProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and wraps them without calling any of
   * them.
   */
  public static MembersInjector<ShipmentDetailFragment> create(
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<Map<ShipmentStatus, String>> shipmentStatusProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    return new ShipmentDetailFragmentMembersInjector(apiServiceProvider, accountServiceProvider,
        shipmentStatusProvider, currencyFormatProvider, shipmentServiceProvider);
  }

  @Override
  public void injectMembers(ShipmentDetailFragment instance) {
    // Fields are filled in this order; if a provider's get() throws, the fields after it are left
    // unassigned.
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectShipmentStatus(instance, shipmentStatusProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
  }

  /**
   * Assigns the field directly, so ShipmentDetailFragment must keep apiService visible to this
   * package; the annotation value names the exact field that this setter fills.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentDetailFragment.apiService")
  public static void injectApiService(ShipmentDetailFragment instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentDetailFragment.accountService")
  public static void injectAccountService(ShipmentDetailFragment instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentDetailFragment.shipmentStatus")
  public static void injectShipmentStatus(ShipmentDetailFragment instance,
      Map<ShipmentStatus, String> shipmentStatus) {
    instance.shipmentStatus = shipmentStatus;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentDetailFragment.currencyFormat")
  public static void injectCurrencyFormat(ShipmentDetailFragment instance,
      NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentDetailFragment.shipmentService")
  public static void injectShipmentService(ShipmentDetailFragment instance,
      AddressFormatter shipmentService) {
    instance.shipmentService = shipmentService;
  }
}
