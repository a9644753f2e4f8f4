/*
 * Supplies a CityRateActivity with the city-name map bound under the name cities and with a
 * YcbService, each pulled from its own Dagger provider. create and the constructor only keep the
 * providers, and nothing is fetched until injectMembers runs.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class CityRateActivityInjector implements MembersInjector<CityRateActivity> {
  private final Provider<Map<Integer, String>> citiesProvider;

  private final Provider<YcbService> apiServiceProvider;

  public CityRateActivityInjector(
      Provider<Map<Integer, String>> citiesProvider, Provider<YcbService> apiServiceProvider) {
    this.citiesProvider = citiesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CityRateActivity> create(
      Provider<Map<Integer, String>> citiesProvider, Provider<YcbService> apiServiceProvider) {
    return new CityRateActivityInjector(citiesProvider, apiServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CityRateActivity.apiService")
  public static void injectApiService(CityRateActivity instance, YcbService apiService) {
    instance.rateService = apiService;
  }

  /**
   * The Integer-to-String map is handed over by reference to the activity's cityNames field; this
   * method makes no copy.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CityRateActivity.cities")
  @Named("cities")
  public static void injectCities(CityRateActivity instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  @Override
  public void injectMembers(CityRateActivity instance) {
    // Cities are fetched and set before the service.
    injectCities(instance, citiesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }
}
