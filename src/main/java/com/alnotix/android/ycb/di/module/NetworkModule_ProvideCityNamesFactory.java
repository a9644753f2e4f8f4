/*
 * Dagger factory for the city-name map: get() passes a Context from its provider to
 * NetworkModule.provideCityNames, which runs the city_text query each time it is called.
 */
package com.alnotix.android.ycb.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class NetworkModule_ProvideCityNamesFactory implements Factory<Map<Integer, String>> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideCityNamesFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Map<Integer, String> get() {
    // Calling this before YcbApplication.onCreate has set its instance fails inside the module
    // method, which reaches the database through that instance.
    return provideCityNames(module, contextProvider.get());
  }

  public static NetworkModule_ProvideCityNamesFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideCityNamesFactory(module, contextProvider);
  }

  public static Map<Integer, String> provideCityNames(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCityNames(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
