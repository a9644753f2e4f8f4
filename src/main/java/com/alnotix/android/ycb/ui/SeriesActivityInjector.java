/*
 * Hands a SeriesActivity its YcbService, which is read from a Dagger provider when injectMembers
 * runs and stored in the seriesService field.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SeriesActivityInjector implements MembersInjector<SeriesActivity> {
  private final Provider<YcbService> apiServiceProvider;

  /**
   * Only the provider is kept, and nothing is fetched until injection, so building the injector
   * has no other effect.
   */
  public SeriesActivityInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SeriesActivity> create(Provider<YcbService> apiServiceProvider) {
    return new SeriesActivityInjector(apiServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.SeriesActivity.apiService")
  public static void injectApiService(SeriesActivity instance, YcbService apiService) {
    instance.seriesService = apiService;
  }

  @Override
  public void injectMembers(SeriesActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
  }
}
