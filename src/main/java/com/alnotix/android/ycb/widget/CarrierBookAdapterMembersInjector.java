/*
 * Fills the five injectable fields of a CarrierBookAdapter: city names by id, the YcbService API,
 * a currency NumberFormat, and two maps keyed by ShipmentStatus. One map holds label text and the
 * other holds an Integer stored as statusBackgrounds. The instance keeps the five providers given
 * at construction, and injectMembers draws one value from each and assigns every field. Each
 * static inject method sets one field from a value passed in, for callers that inject fields one
 * at a time.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.ShipmentStatus;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class CarrierBookAdapterMembersInjector implements MembersInjector<CarrierBookAdapter> {
  private final Provider<Map<Integer, String>> citiesProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  private final Provider<Map<ShipmentStatus, String>> shipmentStatusProvider;

  private final Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider;

  public CarrierBookAdapterMembersInjector(Provider<Map<Integer, String>> citiesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<ShipmentStatus, String>> shipmentStatusProvider,
      Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider) {
    this.citiesProvider = citiesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.shipmentStatusProvider = shipmentStatusProvider;
    this.shipmentStatusColorProvider = shipmentStatusColorProvider;
  }

  /**
   * Does the same as calling the constructor. The providers are stored unchanged and are only
   * queried when injectMembers runs.
   */
  public static MembersInjector<CarrierBookAdapter> create(
      Provider<Map<Integer, String>> citiesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<ShipmentStatus, String>> shipmentStatusProvider,
      Provider<Map<ShipmentStatus, Integer>> shipmentStatusColorProvider) {
    return new CarrierBookAdapterMembersInjector(
        citiesProvider,
        apiServiceProvider,
        currencyFormatProvider,
        shipmentStatusProvider,
        shipmentStatusColorProvider);
  }

  /**
   * The providers are read in field order, and get() runs again on every call, so injecting the
   * same adapter twice overwrites all five fields with the providers' current values.
   */
  @Override
  public void injectMembers(CarrierBookAdapter instance) {
    instance.cityNames = citiesProvider.get();
    instance.bookApi = apiServiceProvider.get();
    instance.numberFormat = currencyFormatProvider.get();
    instance.statusLabels = shipmentStatusProvider.get();
    instance.statusBackgrounds = shipmentStatusColorProvider.get();
  }

  /**
   * The qualifier picks the Map<Integer, String> bound under the name cities, rather than any
   * other map of the same type.
   */
  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CarrierBookAdapter.cities")
  public static void injectCities(
      CarrierBookAdapter instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CarrierBookAdapter.apiService")
  public static void injectApiService(
      CarrierBookAdapter instance, YcbService apiService) {
    instance.bookApi = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CarrierBookAdapter.currencyFormat")
  public static void injectCurrencyFormat(
      CarrierBookAdapter instance, NumberFormat currencyFormat) {
    instance.numberFormat = currencyFormat;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CarrierBookAdapter.shipmentStatus")
  public static void injectShipmentStatus(
      CarrierBookAdapter instance, Map<ShipmentStatus, String> shipmentStatus) {
    instance.statusLabels = shipmentStatus;
  }

  /**
   * Both status maps are keyed by ShipmentStatus and differ only in value type, so this Integer
   * map gets its own setter, separate from the one for the text map.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CarrierBookAdapter.shipmentStatusColor")
  public static void injectShipmentStatusColor(
      CarrierBookAdapter instance, Map<ShipmentStatus, Integer> shipmentStatusColor) {
    instance.statusBackgrounds = shipmentStatusColor;
  }
}
