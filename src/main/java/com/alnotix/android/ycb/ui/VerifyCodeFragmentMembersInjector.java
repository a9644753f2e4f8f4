/*
 * Stores a YcbService provider and, when injectMembers runs, fetches one service and assigns it to
 * the fragment's apiService field through a static setter.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VerifyCodeFragmentMembersInjector
    implements MembersInjector<VerifyCodeFragment> {
  private final Provider<YcbService> apiServiceProvider;

  public VerifyCodeFragmentMembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<VerifyCodeFragment> create(
      Provider<YcbService> apiServiceProvider) {
    return new VerifyCodeFragmentMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(VerifyCodeFragment instance) {
    // The service is fetched at injection time, not at construction, so each fragment gets
    // whatever the provider returns at that moment.
    injectApiService(instance, apiServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.VerifyCodeFragment.apiService")
  public static void injectApiService(VerifyCodeFragment instance, YcbService apiService) {
    instance.apiService = apiService;
  }
}
