/*
 * Holds one YcbService provider and, on each injectMembers call, fetches a service and stores it
 * in the fragment's api field through the static setter.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets TowFragment.api, the only member this injector fills.
 */
public final class TowFragmentMembersInjector implements MembersInjector<TowFragment> {
  private final Provider<YcbService> apiServiceProvider;

  public TowFragmentMembersInjector(Provider<YcbService> apiServiceProvider) {
    // Only keeps the provider; no service is fetched at construction.
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<TowFragment> create(Provider<YcbService> apiServiceProvider) {
    return new TowFragmentMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(TowFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.TowFragment.api")
  public static void injectApiService(TowFragment instance, YcbService apiService) {
    // Direct assignment means TowFragment.api must be reachable from this package.
    instance.api = apiService;
  }
}
