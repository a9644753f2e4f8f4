/*
 * Supplies a map from MemberType to String labels for injection. get() takes a Context from its
 * provider, then passes it with the module to the static provideMemberTypeLabels, which calls the
 * module's method. The static create and provide methods let callers build the factory or get the
 * map without keeping a factory instance.
 */
package com.alnotix.android.ycb.di.module;

import android.content.Context;

import com.alnotix.android.ycb.model.MemberType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class NetworkModule_ProvideMemberTypeLabelsFactory implements Factory<Map<MemberType, String>> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideMemberTypeLabelsFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Map<MemberType, String> get() {
    // Each get() fetches the Context again and calls the module again, and this factory keeps no
    // copy of the map.
    return provideMemberTypeLabels(module, contextProvider.get());
  }

  public static NetworkModule_ProvideMemberTypeLabelsFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideMemberTypeLabelsFactory(module, contextProvider);
  }

  public static Map<MemberType, String> provideMemberTypeLabels(NetworkModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a null map is never injected.
    return Preconditions.checkNotNull(instance.provideMemberTypeLabels(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
