/*
 * Dagger factory for the bid-status label map: get() fetches a Context from its provider and
 * passes it to NetworkModule.provideBidStatusLabels, which builds a fresh map on each call.
 */
package com.alnotix.android.ycb.di.module;

import android.content.Context;

import com.alnotix.android.ycb.model.BidStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class NetworkModule_ProvideBidStatusLabelsFactory implements Factory<Map<BidStatus, String>> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideBidStatusLabelsFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Map<BidStatus, String> get() {
    return provideBidStatusLabels(module, contextProvider.get());
  }

  public static NetworkModule_ProvideBidStatusLabelsFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideBidStatusLabelsFactory(module, contextProvider);
  }

  /**
   * Static form that calls the module directly with a given context; a null result becomes a
   * NullPointerException carrying the message below.
   */
  public static Map<BidStatus, String> provideBidStatusLabels(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideBidStatusLabels(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
