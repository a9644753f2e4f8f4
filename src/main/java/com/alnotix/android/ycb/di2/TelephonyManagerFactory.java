/*
 * Dagger factory for TelephonyManager: each get takes a Context from contextProvider and passes
 * it, with the held AppModule, to the static provideTelephonyManager.
 */
package com.alnotix.android.ycb.di2;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelephonyManagerFactory implements Factory<TelephonyManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public TelephonyManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    return provideTelephonyManager(module, contextProvider.get());
  }

  public static TelephonyManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new TelephonyManagerFactory(module, contextProvider);
  }

  /**
   * AppModule obtains this through its generic getSystemService cast, so the type is fixed only by
   * this call site; a null from the lookup throws NullPointerException here with the message.
   */
  public static TelephonyManager provideTelephonyManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideTelephonyManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
