package com.alnotix.android.ycb.ui;

import d.g_2;
import d.l.i_2;

import com.alnotix.android.ycb.data.YcbService;

import javax.inject.Provider;

/**
 * Sets PublishOfferActivity's apiService field from its provider.
 */
public final class PublishOfferActivity_MembersInjector implements g_2<PublishOfferActivity> {
  private final Provider<YcbService> apiServiceProvider;

  public PublishOfferActivity_MembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static g_2<PublishOfferActivity> create(Provider<YcbService> apiServiceProvider) {
    return new PublishOfferActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void a(PublishOfferActivity instance) {
    // Asks the provider for a new value on every injection rather than holding one.
    injectApiService(instance, apiServiceProvider.get());
  }

  @i_2("com.alnotix.android.ycb.ui.PublishOfferActivity.apiService")
  public static void injectApiService(PublishOfferActivity instance, YcbService apiService) {
    instance.apiService = apiService;
  }
}
