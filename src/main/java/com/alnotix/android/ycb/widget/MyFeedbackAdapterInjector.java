/*
 * Dagger members injector that sets two fields on a MyFeedbackAdapter. A map taken from the
 * binding named cities goes into cityNames, and a YcbService goes into repository. injectMembers
 * reads both providers in that order and hands each value to its static setter.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.data.YcbService;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class MyFeedbackAdapterInjector implements MembersInjector<MyFeedbackAdapter> {
  private final Provider<Map<Integer, String>> citiesProvider;

  private final Provider<YcbService> apiServiceProvider;

  public MyFeedbackAdapterInjector(Provider<Map<Integer, String>> citiesProvider,
      Provider<YcbService> apiServiceProvider) {
    this.citiesProvider = citiesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MyFeedbackAdapter> create(
      Provider<Map<Integer, String>> citiesProvider, Provider<YcbService> apiServiceProvider) {
    return new MyFeedbackAdapterInjector(citiesProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(MyFeedbackAdapter instance) {
    // Each call asks both providers again, so whether adapters share the map and the service
    // depends on the scopes of their bindings.
    injectCities(instance, citiesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.MyFeedbackAdapter.cities")
  @Named("cities")
  public static void injectCities(MyFeedbackAdapter instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.MyFeedbackAdapter.apiService")
  public static void injectApiService(MyFeedbackAdapter instance, YcbService apiService) {
    instance.repository = apiService;
  }
}
