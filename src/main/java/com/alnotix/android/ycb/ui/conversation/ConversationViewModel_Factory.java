/*
 * Builds ConversationViewModel instances. get calls the no-argument constructor and then sets
 * apiService from the provider, so each call returns a new, injected view model. newInstance on
 * its own returns one without apiService set.
 */
package com.alnotix.android.ycb.ui.conversation;

import com.alnotix.android.ycb.data.YcbService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {
  private final Provider<YcbService> apiServiceProvider;

  public ConversationViewModel_Factory(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ConversationViewModel get() {
    ConversationViewModel instance = newInstance();
    // apiService is a field, not a constructor parameter, so it is set after construction through
    // the members injector's static setter.
    ConversationViewModel_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static ConversationViewModel_Factory create(Provider<YcbService> apiServiceProvider) {
    return new ConversationViewModel_Factory(apiServiceProvider);
  }

  public static ConversationViewModel newInstance() {
    return new ConversationViewModel();
  }
}
