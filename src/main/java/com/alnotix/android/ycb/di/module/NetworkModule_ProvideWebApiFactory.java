/*
 * Supplies the FileUploadApi for injection by passing an OkHttpClient to the module's
 * provideWebApi. The client is taken from its provider on each get(). The static provideWebApi
 * wraps that call, so a null result throws a NullPointerException with the fixed message instead
 * of being injected. Each get() makes a new call to the module with whatever client the provider
 * returns.
 */
package com.alnotix.android.ycb.di.module;

import com.alnotix.android.ycb.data.FileUploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideWebApiFactory implements Factory<FileUploadApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideWebApiFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public FileUploadApi get() {
    return provideWebApi(module, clientProvider.get());
  }

  public static NetworkModule_ProvideWebApiFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideWebApiFactory(module, clientProvider);
  }

  public static FileUploadApi provideWebApi(NetworkModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideWebApi(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
