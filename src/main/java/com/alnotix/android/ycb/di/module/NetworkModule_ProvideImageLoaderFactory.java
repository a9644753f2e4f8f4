/*
 * Dagger factory for Picasso: get() takes a Context and the OkHttpClient from their providers and
 * passes both to NetworkModule.provideImageLoader, whose downloader sends image requests through
 * that client.
 */
package com.alnotix.android.ycb.di.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideImageLoaderFactory implements Factory<Picasso> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideImageLoaderFactory(NetworkModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Picasso get() {
    // Both providers are read in argument order at each call; whichever client the provider
    // returns then is the one images load through.
    return provideImageLoader(module, contextProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideImageLoaderFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideImageLoaderFactory(module, contextProvider, clientProvider);
  }

  public static Picasso provideImageLoader(NetworkModule instance, Context context, OkHttpClient client) {
    // checkNotNull raises NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideImageLoader(context, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
