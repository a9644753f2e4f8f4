package com.alnotix.android.ycb.ui.conversation;

import com.alnotix.android.ycb.data.YcbService;

import d.g_2;
import d.l.i_2;

import javax.inject.Provider;

/**
 * Sets apiService on an existing ConversationViewModel. The factory reuses injectApiService for
 * the same step.
 */
public final class ConversationViewModel_MembersInjector implements g_2<ConversationViewModel> {
  private final Provider<YcbService> apiServiceProvider;

  public ConversationViewModel_MembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static g_2<ConversationViewModel> create(Provider<YcbService> apiServiceProvider) {
    return new ConversationViewModel_MembersInjector(apiServiceProvider);
  }

  @Override
  public void a(ConversationViewModel instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  @i_2("com.alnotix.android.ycb.ui.conversation.ConversationViewModel.apiService")
  public static void injectApiService(ConversationViewModel instance, YcbService apiService) {
    // Writes the field directly, so apiService must stay accessible from this package.
    instance.apiService = apiService;
  }
}
