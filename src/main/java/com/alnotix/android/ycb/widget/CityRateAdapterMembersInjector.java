/*
 * Fills a CityRateAdapter's two injectable fields: the city-name map keyed by integer id and a
 * currency NumberFormat. injectMembers reads both providers on each call and assigns them
 * together. The two static methods each set one field from a supplied value.
 */
package com.alnotix.android.ycb.widget;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class CityRateAdapterMembersInjector implements MembersInjector<CityRateAdapter> {
  private final Provider<Map<Integer, String>> citiesProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  public CityRateAdapterMembersInjector(Provider<Map<Integer, String>> citiesProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    this.citiesProvider = citiesProvider;
    this.currencyFormatProvider = currencyFormatProvider;
  }

  public static MembersInjector<CityRateAdapter> create(
      Provider<Map<Integer, String>> citiesProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    return new CityRateAdapterMembersInjector(citiesProvider, currencyFormatProvider);
  }

  /**
   * get() is called on both providers every time, so a second injection replaces both fields.
   */
  @Override
  public void injectMembers(CityRateAdapter instance) {
    instance.cityNames = citiesProvider.get();
    instance.numberFormat = currencyFormatProvider.get();
  }

  /**
   * The cities qualifier selects the named Map<Integer, String> binding for cityNames.
   */
  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CityRateAdapter.cities")
  public static void injectCities(
      CityRateAdapter instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CityRateAdapter.currencyFormat")
  public static void injectCurrencyFormat(CityRateAdapter instance, NumberFormat currencyFormat) {
    instance.numberFormat = currencyFormat;
  }
}
