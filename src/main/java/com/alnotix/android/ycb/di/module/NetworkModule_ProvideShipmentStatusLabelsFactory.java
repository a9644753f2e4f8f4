/*
 * Supplies a map from ShipmentStatus to String labels, which the module builds from a Context.
 * get() resolves the Context through its provider when it is called. The static
 * provideShipmentStatusLabels then calls the module and throws a NullPointerException with the
 * fixed message if the map is null. create() and the public constructor build identical factories.
 */
package com.alnotix.android.ycb.di.module;

import android.content.Context;

import com.alnotix.android.ycb.model.ShipmentStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class NetworkModule_ProvideShipmentStatusLabelsFactory implements Factory<Map<ShipmentStatus, String>> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideShipmentStatusLabelsFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Map<ShipmentStatus, String> get() {
    // No result is cached, so each get() asks the provider for a Context and the module for a new
    // map.
    return provideShipmentStatusLabels(module, contextProvider.get());
  }

  public static NetworkModule_ProvideShipmentStatusLabelsFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideShipmentStatusLabelsFactory(module, contextProvider);
  }

  public static Map<ShipmentStatus, String> provideShipmentStatusLabels(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideShipmentStatusLabels(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
