/*
 * Supplies a SeriesAdapter's only injected field, its YcbService, either from the stored provider
 * in injectMembers or directly through injectApiService.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.data.YcbService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class SeriesAdapterMembersInjector implements MembersInjector<SeriesAdapter> {
  private final Provider<YcbService> apiServiceProvider;

  public SeriesAdapterMembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SeriesAdapter> create(Provider<YcbService> apiServiceProvider) {
    return new SeriesAdapterMembersInjector(apiServiceProvider);
  }

  /**
   * Reads the provider anew on each call. SeriesAdapter's constructor searches right after
   * injecting, so apiService has to be set before that search starts.
   */
  @Override
  public void injectMembers(SeriesAdapter instance) {
    instance.apiService = apiServiceProvider.get();
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.SeriesAdapter.apiService")
  public static void injectApiService(SeriesAdapter instance, YcbService apiService) {
    instance.apiService = apiService;
  }
}
