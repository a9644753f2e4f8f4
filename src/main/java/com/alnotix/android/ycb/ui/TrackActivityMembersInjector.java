/*
 * Keeps a YcbService provider, and each time injectMembers runs, takes one service from it and
 * stores it in the activity's api field through the static setter. Callers may also use that
 * setter directly.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets TrackActivity.api from its provider.
 */
public final class TrackActivityMembersInjector implements MembersInjector<TrackActivity> {
  private final Provider<YcbService> apiServiceProvider;

  public TrackActivityMembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<TrackActivity> create(Provider<YcbService> apiServiceProvider) {
    return new TrackActivityMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(TrackActivity instance) {
    // The provider is queried on every call, so its binding decides whether injecting twice yields
    // the same service.
    injectApiService(instance, apiServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.TrackActivity.api")
  public static void injectApiService(TrackActivity instance, YcbService apiService) {
    instance.api = apiService;
  }
}
