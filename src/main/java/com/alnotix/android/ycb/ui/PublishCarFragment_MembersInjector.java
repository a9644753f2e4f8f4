/*
 * Supplies a PublishCarFragment with a YcbService, the AccountService, an AddressFormatter, a
 * currency NumberFormat and a map of cities qualified as "cities". Each dependency comes from a
 * Provider captured by the constructor or create. injectMembers fetches all five in declaration
 * order and hands each one to a public static setter. The setters store them under
 * fragment-specific names: shipmentRepository, userManager, cityNameFormatter, priceFormat and
 * cities.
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

public final class PublishCarFragment_MembersInjector implements MembersInjector<PublishCarFragment> {
  /**
   * Supplies the YcbService that ends up in shipmentRepository.
   */
  private final Provider<YcbService> apiServiceProvider;

  /**
   * Supplies the AccountService stored as userManager.
   */
  private final Provider<AccountService> accountServiceProvider;

  /**
   * Supplies the AddressFormatter stored as cityNameFormatter.
   */
  private final Provider<AddressFormatter> shipmentServiceProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  /**
   * Must be the provider bound under the "cities" qualifier; any Map<Integer, String> provider
   * would compile here.
   */
  private final Provider<Map<Integer, String>> citiesProvider;

  public PublishCarFragment_MembersInjector(Provider<YcbService> apiServiceProvider,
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

  public static MembersInjector<PublishCarFragment> create(Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    // Parameters pass through in constructor order.
    return new PublishCarFragment_MembersInjector(apiServiceProvider, accountServiceProvider, shipmentServiceProvider, currencyFormatProvider, citiesProvider);
    
  }

  @Override
  public void injectMembers(PublishCarFragment instance) {
    // Values are fetched and assigned in field order; a throwing provider stops the sequence at
    // that point.
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectCities(instance, citiesProvider.get());
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishCarFragment.apiService")
  public static void injectApiService(PublishCarFragment instance, YcbService apiService) {
    // The YcbService is assigned to shipmentRepository.
    instance.shipmentRepository = apiService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishCarFragment.accountService")
  public static void injectAccountService(PublishCarFragment instance,
      AccountService accountService) {
    instance.userManager = accountService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishCarFragment.shipmentService")
  public static void injectShipmentService(PublishCarFragment instance,
      AddressFormatter cityNameFormatter) {
    // The AddressFormatter is assigned to cityNameFormatter.
    instance.cityNameFormatter = cityNameFormatter;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishCarFragment.currencyFormat")
  public static void injectCurrencyFormat(PublishCarFragment instance, NumberFormat priceFormat) {
    // The currency NumberFormat is assigned to priceFormat.
    instance.priceFormat = priceFormat;
    
  }

  /**
   * The qualifier ties this setter to the "cities" binding; the map instance is stored as given.
   */
  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishCarFragment.cities")
  public static void injectCities(PublishCarFragment instance, Map<Integer, String> cities) {
    instance.cities = cities;
    
  }
}
