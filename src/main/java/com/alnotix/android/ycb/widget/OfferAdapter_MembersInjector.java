/*
 * Supplies an OfferAdapter with a currency format, stored in priceFormat, and an Integer-keyed
 * city-name map, stored in cityNames, taking both from Providers whenever injectMembers runs.
 */
package com.alnotix.android.ycb.widget;

import java.text.NumberFormat;
import java.util.Map;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Named;
import javax.inject.Provider;

public final class OfferAdapter_MembersInjector implements MembersInjector<OfferAdapter> {
  private final Provider<NumberFormat> currencyFormatProvider;

  private final Provider<Map<Integer, String>> citiesProvider;

  public OfferAdapter_MembersInjector(Provider<NumberFormat> currencyFormatProvider, Provider<Map<Integer, String>> citiesProvider) {  
    this.currencyFormatProvider = currencyFormatProvider;
    this.citiesProvider = citiesProvider;
  }

  public static MembersInjector<OfferAdapter> create(Provider<NumberFormat> currencyFormatProvider, Provider<Map<Integer, String>> citiesProvider) {  
      return new OfferAdapter_MembersInjector(currencyFormatProvider, citiesProvider);
  }

  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.widget.OfferAdapter.cities")
  public static void injectCities(OfferAdapter instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.OfferAdapter.currencyFormat")
  public static void injectCurrencyFormat(OfferAdapter instance, NumberFormat currencyFormat) {
    instance.priceFormat = currencyFormat;
  }

  @Override
  public void injectMembers(OfferAdapter instance) {
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectCities(instance, citiesProvider.get());
  }
}
