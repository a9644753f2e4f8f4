/*
 * Keeps one Provider per field and, on each injectMembers call, takes a value from each and
 * assigns it to FeedbackActivity's package-visible field. The static methods make the same
 * assignments without an instance.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Injects FeedbackActivity with the booking service and the city names.
 */
public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<YcbService> apiServiceProvider;

  /**
   * Supplies the map from Integer keys to city names.
   */
  private final Provider<Map<Integer, String>> citiesProvider;

  public FeedbackActivityMembersInjector(Provider<YcbService> apiServiceProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.citiesProvider = citiesProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<YcbService> apiServiceProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    return new FeedbackActivityMembersInjector(apiServiceProvider, citiesProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectCities(instance, citiesProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.FeedbackActivity.bookingService")
  public static void injectApiService(FeedbackActivity instance, YcbService apiService) {
    instance.bookingService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.FeedbackActivity.cities")
  @Named("cities")
  public static void injectCities(FeedbackActivity instance, Map<Integer, String> cities) {
    // The activity gets the map the provider returned, with no copy made here.
    instance.cities = cities;
  }
}
