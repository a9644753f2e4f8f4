/*
 * Fills the injectable fields of a CarrierBidAdapter: a map of bid-status labels, a map of city
 * names by integer id, and a currency NumberFormat. injectMembers pulls one value from each of the
 * three providers and writes all the fields in one pass. The static inject methods each set a
 * single field from a value the caller already holds.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.BidStatus;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class CarrierBidAdapterMembersInjector implements MembersInjector<CarrierBidAdapter> {
  private final Provider<Map<BidStatus, String>> bidStatusProvider;

  private final Provider<Map<Integer, String>> citiesProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  public CarrierBidAdapterMembersInjector(Provider<Map<BidStatus, String>> bidStatusProvider,
      Provider<Map<Integer, String>> citiesProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    this.bidStatusProvider = bidStatusProvider;
    this.citiesProvider = citiesProvider;
    this.currencyFormatProvider = currencyFormatProvider;
  }

  public static MembersInjector<CarrierBidAdapter> create(
      Provider<Map<BidStatus, String>> bidStatusProvider,
      Provider<Map<Integer, String>> citiesProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    return new CarrierBidAdapterMembersInjector(
        bidStatusProvider, citiesProvider, currencyFormatProvider);
  }

  /**
   * Each call asks every provider again through get(), so injecting the same adapter twice
   * replaces all three fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(CarrierBidAdapter instance) {
    instance.statusLabels = bidStatusProvider.get();
    instance.cityNames = citiesProvider.get();
    instance.priceFormat = currencyFormatProvider.get();
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CarrierBidAdapter.bidStatus")
  public static void injectBidStatus(
      CarrierBidAdapter instance, Map<BidStatus, String> bidStatus) {
    instance.statusLabels = bidStatus;
  }

  /**
   * The cities qualifier selects the named Map<Integer, String> binding that this method writes
   * into cityNames.
   */
  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CarrierBidAdapter.cities")
  public static void injectCities(
      CarrierBidAdapter instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CarrierBidAdapter.currencyFormat")
  public static void injectCurrencyFormat(
      CarrierBidAdapter instance, NumberFormat currencyFormat) {
    instance.priceFormat = currencyFormat;
  }
}
