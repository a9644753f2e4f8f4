/*
 * Dagger factory for the OkHttpClient: get() reads SharedPreferences from its provider and calls
 * NetworkModule.provideHttpClient, which builds a new client with the token interceptor each time.
 */
package com.alnotix.android.ycb.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NetworkModule_ProvideHttpClientFactory(NetworkModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    // No instance is cached here, so two calls give two clients with separate connection pools.
    return provideHttpClient(module, sharedPreferencesProvider.get());
  }

  public static NetworkModule_ProvideHttpClientFactory create(NetworkModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new NetworkModule_ProvideHttpClientFactory(module, sharedPreferencesProvider);
  }

  public static OkHttpClient provideHttpClient(NetworkModule instance, SharedPreferences sharedPreferences) {
    // A null client from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpClient(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
