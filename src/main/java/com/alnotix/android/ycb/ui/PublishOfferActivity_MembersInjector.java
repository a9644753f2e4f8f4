/*
 * Dagger members injector for PublishOfferActivity that holds a single YcbService provider and, on
 * each injectMembers call, passes a value from it to the static setter.
 */
package com.alnotix.android.ycb.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import com.alnotix.android.ycb.data.YcbService;

import javax.inject.Provider;

/**
 * Sets PublishOfferActivity's api field from its provider.
 */
public final class PublishOfferActivity_MembersInjector implements MembersInjector<PublishOfferActivity> {
  private final Provider<YcbService> apiServiceProvider;

  public PublishOfferActivity_MembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<PublishOfferActivity> create(Provider<YcbService> apiServiceProvider) {
    return new PublishOfferActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(PublishOfferActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * The setter is named after apiService but writes the activity's field api, which is the field
   * the annotation string records.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishOfferActivity.api")
  public static void injectApiService(PublishOfferActivity instance, YcbService apiService) {
    instance.api = apiService;
  }
}
