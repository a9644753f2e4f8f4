/*
 * Dagger factory for the app's own PackageInfo: get takes a Context from contextProvider and
 * delegates to the static providePackageInfo, repeating the package-manager query on every call.
 */
package com.alnotix.android.ycb.di2;

import android.content.Context;
import android.content.pm.PackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageInfoFactory implements Factory<PackageInfo> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PackageInfoFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInfo get() {
    return providePackageInfo(module, contextProvider.get());
  }

  public static PackageInfoFactory create(AppModule module, Provider<Context> contextProvider) {
    return new PackageInfoFactory(module, contextProvider);
  }

  /**
   * Two failure paths reach callers: a missing package comes back from AppModule as
   * RuntimeException, and a null result becomes NullPointerException here.
   */
  public static PackageInfo providePackageInfo(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePackageInfo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
