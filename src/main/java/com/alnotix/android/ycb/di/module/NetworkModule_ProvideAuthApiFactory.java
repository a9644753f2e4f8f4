/*
 * Dagger factory for the YcbService binding: each get() takes the current client and preferences
 * from their providers and calls NetworkModule.provideAuthApi. The factory keeps no instance of
 * its own, so every get() builds a new Retrofit service.
 */
package com.alnotix.android.ycb.di.module;

import android.content.SharedPreferences;

import com.alnotix.android.ycb.data.YcbService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAuthApiFactory implements Factory<YcbService> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NetworkModule_ProvideAuthApiFactory(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public YcbService get() {
    // Providers are read here at each call, not in the constructor, so creating the factory does
    // not build the client.
    return provideAuthApi(module, clientProvider.get(), sharedPreferencesProvider.get());
  }

  public static NetworkModule_ProvideAuthApiFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new NetworkModule_ProvideAuthApiFactory(module, clientProvider, sharedPreferencesProvider);
  }

  public static YcbService provideAuthApi(NetworkModule instance, OkHttpClient client, SharedPreferences sharedPreferences) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideAuthApi(client, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
