/*
 * Gives a QuoteActivity its YcbService and the named cities map, taking both from Dagger providers
 * at injection time; create is just a static wrapper around the constructor.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class QuoteActivityInjector implements MembersInjector<QuoteActivity> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<Map<Integer, String>> citiesProvider;

  public QuoteActivityInjector(
      Provider<YcbService> apiServiceProvider, Provider<Map<Integer, String>> citiesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.citiesProvider = citiesProvider;
  }

  public static MembersInjector<QuoteActivity> create(
      Provider<YcbService> apiServiceProvider, Provider<Map<Integer, String>> citiesProvider) {
    return new QuoteActivityInjector(apiServiceProvider, citiesProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.QuoteActivity.shipmentService")
  public static void injectApiService(QuoteActivity instance, YcbService apiService) {
    instance.shipmentService = apiService;
  }

  /**
   * The cities qualifier selects the same named Integer-to-String binding that this package's
   * other injectors use, and here it reaches the activity as cityNames.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.QuoteActivity.cityNames")
  @Named("cities")
  public static void injectCities(QuoteActivity instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  @Override
  public void injectMembers(QuoteActivity instance) {
    // Service first, then cities; if a provider throws, cityNames stays unset.
    injectApiService(instance, apiServiceProvider.get());
    injectCities(instance, citiesProvider.get());
  }
}
