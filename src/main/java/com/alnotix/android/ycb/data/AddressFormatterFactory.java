/*
 * Builds AddressFormatter instances for dependency injection. Each get call creates one with the
 * no-argument constructor and then sets its cities map, which it takes from the provider on that
 * call.
 */
package com.alnotix.android.ycb.data;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AddressFormatterFactory implements Factory<AddressFormatter> {
  private final Provider<Map<Integer, String>> citiesProvider;

  public AddressFormatterFactory(Provider<Map<Integer, String>> citiesProvider) {
    this.citiesProvider = citiesProvider;
  }

  @Override
  public AddressFormatter get() {
    AddressFormatter result = newInstance();
    // The map is set after construction because AddressFormatter receives it as a field, not as a
    // constructor argument.
    AddressFormatterMembersInjector.injectCities(result, citiesProvider.get());
    return result;
  }

  public static AddressFormatterFactory create(
      Provider<Map<Integer, String>> citiesProvider) {
    return new AddressFormatterFactory(citiesProvider);
  }

  public static AddressFormatter newInstance() {
    return new AddressFormatter();
  }
}
