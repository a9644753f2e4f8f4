/*
 * Provides LocationManager for injection by pairing the held AppModule with a Context drawn from
 * contextProvider on every get call; no result is stored.
 */
package com.alnotix.android.ycb.di2;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public LocationManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module, contextProvider.get());
  }

  public static LocationManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new LocationManagerFactory(module, contextProvider);
  }

  /**
   * Static entry used by get; the module's lookup by Context.LOCATION_SERVICE is checked, and a
   * null result throws NullPointerException instead of being returned.
   */
  public static LocationManager provideLocationManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
