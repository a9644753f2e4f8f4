/*
 * Fills MyFeedbackActivity's cities map and API service from two providers when injectMembers
 * runs. The map goes from Integer to String and is qualified by the name "cities", so it comes
 * from that named binding and not from another map of the same type.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class MyFeedbackActivityMembersInjector
    implements MembersInjector<MyFeedbackActivity> {
  private final Provider<Map<Integer, String>> citiesProvider;

  private final Provider<YcbService> apiServiceProvider;

  /**
   * Stores the providers only; no map or service exists until injection.
   */
  public MyFeedbackActivityMembersInjector(Provider<Map<Integer, String>> citiesProvider,
      Provider<YcbService> apiServiceProvider) {
    this.citiesProvider = citiesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MyFeedbackActivity> create(
      Provider<Map<Integer, String>> citiesProvider, Provider<YcbService> apiServiceProvider) {
    return new MyFeedbackActivityMembersInjector(citiesProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(MyFeedbackActivity instance) {
    injectCities(instance, citiesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * The qualifier ties the map parameter to the "cities" binding, the same one as the field it
   * sets.
   */
  @Named("cities")
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.MyFeedbackActivity.cities")
  public static void injectCities(MyFeedbackActivity instance, Map<Integer, String> cities) {
    // Only the reference is stored, so the activity uses the exact map instance the provider
    // returned.
    instance.cities = cities;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.MyFeedbackActivity.apiService")
  public static void injectApiService(MyFeedbackActivity instance, YcbService apiService) {
    instance.apiService = apiService;
  }
}
