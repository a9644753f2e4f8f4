/*
 * Dagger factory for the JiuyuanStatus label map: get() fetches a Context from its provider and
 * calls NetworkModule.provideJiuyuanStatusLabels, getting a new six-entry map each time.
 */
package com.alnotix.android.ycb.di.module;

import android.content.Context;

import com.alnotix.android.ycb.model.JiuyuanStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class NetworkModule_ProvideJiuyuanStatusLabelsFactory implements Factory<Map<JiuyuanStatus, String>> {
  private final NetworkModule module;

  /**
   * Read only inside get(), so constructing the factory needs no Context yet.
   */
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideJiuyuanStatusLabelsFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Map<JiuyuanStatus, String> get() {
    return provideJiuyuanStatusLabels(module, contextProvider.get());
  }

  public static NetworkModule_ProvideJiuyuanStatusLabelsFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideJiuyuanStatusLabelsFactory(module, contextProvider);
  }

  public static Map<JiuyuanStatus, String> provideJiuyuanStatusLabels(NetworkModule instance, Context context) {
    // A null map from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideJiuyuanStatusLabels(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
