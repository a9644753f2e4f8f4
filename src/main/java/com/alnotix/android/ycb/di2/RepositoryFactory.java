/*
 * Bridges NetworkModule into injection: the OkHttpClient from clientProvider is handed to the
 * module's provideRepository through the static method below, so the ApiService built depends on
 * whichever OkHttpClient that binding supplies.
 */
package com.alnotix.android.ycb.di2;

import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.di.module.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApiService, built from the OkHttpClient client supplied by clientProvider; each get
 * call asks the provider again.
 */
public final class RepositoryFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<okhttp3.OkHttpClient> clientProvider;

  public RepositoryFactory(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    return provideRepository(module, clientProvider.get());
  }

  public static RepositoryFactory create(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider) {
    return new RepositoryFactory(module, clientProvider);
  }

  /**
   * Static so the same construction and null check run whether reached from get or called
   * directly; a null ApiService from the module throws NullPointerException with the message.
   */
  public static ApiService provideRepository(NetworkModule instance, okhttp3.OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideRepository(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
