/*
 * Supplies a PlaceBidFragment with a YcbService, the AccountService, an AddressFormatter and an
 * Integer-to-String map of cities. The constructor or create captures one Provider per dependency,
 * and injectMembers fetches each value in that order and assigns it through a static setter. The
 * cities setter carries the qualifier @Named("cities"), so the matching provider must be the one
 * bound under that name.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class PlaceBidFragment_MembersInjector implements MembersInjector<PlaceBidFragment> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<AddressFormatter> shipmentServiceProvider;

  /**
   * Holds a provider for the map qualified as "cities". The parameter type alone is Map<Integer,
   * String>, so nothing here stops a differently qualified map provider from being passed in.
   */
  private final Provider<Map<Integer, String>> citiesProvider;

  public PlaceBidFragment_MembersInjector(Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
    this.citiesProvider = citiesProvider;
  }

  public static MembersInjector<PlaceBidFragment> create(Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    // Arguments keep constructor order, with the cities provider last.
    return new PlaceBidFragment_MembersInjector(apiServiceProvider, accountServiceProvider, shipmentServiceProvider, citiesProvider);
    
  }

  @Override
  public void injectMembers(PlaceBidFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
    // Runs last, so the map is assigned only after the three service fields succeed.
    injectCities(instance, citiesProvider.get());
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceBidFragment.apiService")
  public static void injectApiService(PlaceBidFragment instance, YcbService apiService) {
    // The YcbService is stored as bidService.
    instance.bidService = apiService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceBidFragment.accountService")
  public static void injectAccountService(PlaceBidFragment instance,
      AccountService accountService) {
    // The AccountService is stored as userSession.
    instance.userSession = accountService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceBidFragment.shipmentService")
  public static void injectShipmentService(PlaceBidFragment instance,
      AddressFormatter locationFormatter) {
    // The AddressFormatter is stored as locationFormatter.
    instance.locationFormatter = locationFormatter;
    
  }

  /**
   * The qualifier mirrors the field's qualifier and has no effect on the assignment below.
   */
  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PlaceBidFragment.cities")
  public static void injectCities(PlaceBidFragment instance, Map<Integer, String> cities) {
    instance.cities = cities;
    
  }
}
