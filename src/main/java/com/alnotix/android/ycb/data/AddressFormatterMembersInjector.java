/*
 * Sets the cities field on an AddressFormatter that already exists. injectMembers fetches the map
 * from its provider each time it is called. The static injectCities lets the factory assign a map
 * it already holds.
 */
package com.alnotix.android.ycb.data;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class AddressFormatterMembersInjector
    implements MembersInjector<AddressFormatter> {
  private final Provider<Map<Integer, String>> citiesProvider;

  public AddressFormatterMembersInjector(Provider<Map<Integer, String>> citiesProvider) {
    this.citiesProvider = citiesProvider;
  }

  @Override
  public void injectMembers(AddressFormatter instance) {
    injectCities(instance, citiesProvider.get());
  }

  public static MembersInjector<AddressFormatter> create(
      Provider<Map<Integer, String>> citiesProvider) {
    return new AddressFormatterMembersInjector(citiesProvider);
  }

  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.core.ShipmentService.cities")
  public static void injectCities(
      AddressFormatter instance,
      Map<Integer, String> cities) {
    // Writes the protected field directly, which works because this class is in the same package.
    instance.cities = cities;
  }
}
