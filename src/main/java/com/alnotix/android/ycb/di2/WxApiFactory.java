/*
 * Dagger factory for the IWXAPI object built by NetworkModule: get obtains a Context from
 * contextProvider on each call and delegates to the static provideWxApi, and nothing is cached
 * here.
 */
package com.alnotix.android.ycb.di2;

import android.content.Context;

import com.alnotix.android.ycb.di.module.NetworkModule;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WxApiFactory implements Factory<IWXAPI> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public WxApiFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IWXAPI get() {
    return provideWxApi(module, contextProvider.get());
  }

  public static WxApiFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new WxApiFactory(module, contextProvider);
  }

  /**
   * checkNotNull converts a null from NetworkModule.provideWxApi into a NullPointerException
   * carrying the message.
   */
  public static IWXAPI provideWxApi(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideWxApi(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
