/*
 * Sets apiService on an existing ConversationViewModel from a provider given at construction. The
 * static injectApiService writes the field directly, which lets ConversationViewModel_Factory use
 * it without creating an injector object.
 */
package com.alnotix.android.ycb.ui.conversation;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ConversationViewModel_MembersInjector implements MembersInjector<ConversationViewModel> {
  private final Provider<YcbService> apiServiceProvider;

  public ConversationViewModel_MembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ConversationViewModel> create(Provider<YcbService> apiServiceProvider) {
    return new ConversationViewModel_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ConversationViewModel instance) {
    // The provider is asked for a value on every call, so repeated injection may assign different
    // service instances.
    injectApiService(instance, apiServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.conversation.ConversationViewModel.apiService")
  public static void injectApiService(ConversationViewModel instance, YcbService apiService) {
    instance.apiService = apiService;
  }
}
