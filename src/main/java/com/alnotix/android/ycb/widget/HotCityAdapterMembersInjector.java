/*
 * Copies the map bound under the name "cities" into HotCityAdapter's cities field. injectMembers
 * asks the Provider for it on each call, while the static injectCities sets the field from a map
 * the caller already holds.
 */
package com.alnotix.android.ycb.widget;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

/**
 * Supplies HotCityAdapter with the named cities map it takes its labels from.
 */
public final class HotCityAdapterMembersInjector implements MembersInjector<HotCityAdapter> {
  private final Provider<Map<Integer, String>> citiesProvider;

  public HotCityAdapterMembersInjector(Provider<Map<Integer, String>> citiesProvider) {
    this.citiesProvider = citiesProvider;
  }

  public static MembersInjector<HotCityAdapter> create(
      Provider<Map<Integer, String>> citiesProvider) {
    return new HotCityAdapterMembersInjector(citiesProvider);
  }

  @Override
  public void injectMembers(HotCityAdapter instance) {
    // get() runs on every injection, so whether two adapters share one map is up to how the
    // provider is bound.
    instance.cities = citiesProvider.get();
  }

  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.widget.HotCityAdapter.cities")
  public static void injectCities(HotCityAdapter instance, Map<Integer, String> cities) {
    instance.cities = cities;
  }
}
