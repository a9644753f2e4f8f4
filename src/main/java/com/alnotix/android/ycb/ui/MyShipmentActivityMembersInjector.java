/*
 * Gives MyShipmentActivity its cities lookup and API service when injectMembers runs, fetching one
 * value from each stored provider. The Integer-to-String map is qualified by the name "cities",
 * which selects that binding among maps of the same type.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class MyShipmentActivityMembersInjector implements MembersInjector<MyShipmentActivity> {
  private final Provider<Map<Integer, String>> citiesProvider;

  private final Provider<YcbService> apiServiceProvider;

  /**
   * Keeps the providers and does no lookups at construction.
   */
  public MyShipmentActivityMembersInjector(Provider<Map<Integer, String>> citiesProvider,
      Provider<YcbService> apiServiceProvider) {
    this.citiesProvider = citiesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MyShipmentActivity> create(
      Provider<Map<Integer, String>> citiesProvider, Provider<YcbService> apiServiceProvider) {
    return new MyShipmentActivityMembersInjector(citiesProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(MyShipmentActivity instance) {
    // The map is set before the service, and a provider that throws leaves the later field unset.
    injectCities(instance, citiesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.MyShipmentActivity.cities")
  public static void injectCities(MyShipmentActivity instance, Map<Integer, String> cities) {
    // The activity keeps the provider's map instance itself, not a separate map.
    instance.cities = cities;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.MyShipmentActivity.apiService")
  public static void injectApiService(MyShipmentActivity instance, YcbService apiService) {
    instance.apiService = apiService;
  }
}
