/*
 * Supplies a PlaceOrderActivity with a YcbService, the AccountService, an AddressFormatter, a
 * currency NumberFormat and a map of cities qualified as "cities". The constructor or create
 * captures one Provider per dependency. injectMembers fetches each value once, in that order, and
 * passes it to a public static setter. Unlike the other activities' setters, each one here writes
 * a field with the same name as in its signature, such as apiService and currencyFormat.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class PlaceOrderActivity_MembersInjector implements MembersInjector<PlaceOrderActivity> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  /**
   * Supplies the AddressFormatter that is kept under the field name shipmentService.
   */
  private final Provider<AddressFormatter> shipmentServiceProvider;

  /**
   * Supplies the NumberFormat stored in currencyFormat.
   */
  private final Provider<NumberFormat> currencyFormatProvider;

  /**
   * Must be the provider bound under the "cities" qualifier; the parameter type alone does not
   * enforce that.
   */
  private final Provider<Map<Integer, String>> citiesProvider;

  public PlaceOrderActivity_MembersInjector(Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.citiesProvider = citiesProvider;
  }

  public static MembersInjector<PlaceOrderActivity> create(Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    // Argument order matches the constructor and the field declarations.
    return new PlaceOrderActivity_MembersInjector(apiServiceProvider, accountServiceProvider, shipmentServiceProvider, currencyFormatProvider, citiesProvider);
    
  }

  @Override
  public void injectMembers(PlaceOrderActivity instance) {
    // One get per provider in this order; an exception from any of them leaves the later fields
    // unassigned on this instance.
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectCities(instance, citiesProvider.get());
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceOrderActivity.apiService")
  public static void injectApiService(PlaceOrderActivity instance, YcbService apiService) {
    instance.apiService = apiService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceOrderActivity.accountService")
  public static void injectAccountService(PlaceOrderActivity instance,
      AccountService accountService) {
    instance.accountService = accountService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceOrderActivity.shipmentService")
  public static void injectShipmentService(PlaceOrderActivity instance,
      AddressFormatter shipmentService) {
    // The AddressFormatter goes into a field named shipmentService, matching the setter's own
    // naming.
    instance.shipmentService = shipmentService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceOrderActivity.currencyFormat")
  public static void injectCurrencyFormat(PlaceOrderActivity instance,
      NumberFormat currencyFormat) {
    // The NumberFormat is stored as currencyFormat.
    instance.currencyFormat = currencyFormat;
    
  }

  /**
   * The qualifier records which Map<Integer, String> binding feeds this setter; the assignment
   * itself is a plain reference copy.
   */
  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceOrderActivity.cities")
  public static void injectCities(PlaceOrderActivity instance, Map<Integer, String> cities) {
    // The activity holds the same map instance the provider returned.
    instance.cities = cities;
    
  }
}
