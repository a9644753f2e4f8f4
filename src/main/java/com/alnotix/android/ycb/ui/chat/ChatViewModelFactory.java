/*
 * Dagger factory that builds a ChatViewModel with its no-argument constructor and then sets the
 * apiService field through ChatViewModelMembersInjector.
 */
package com.alnotix.android.ycb.ui.chat;

import com.alnotix.android.ycb.data.YcbService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModelFactory implements Factory<ChatViewModel> {
  private final Provider<YcbService> apiServiceProvider;

  public ChatViewModelFactory(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChatViewModel get() {
    ChatViewModel instance = newInstance();
    ChatViewModelMembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static ChatViewModelFactory create(Provider<YcbService> apiServiceProvider) {
    return new ChatViewModelFactory(apiServiceProvider);
  }

  public static ChatViewModel newInstance() {
    return new ChatViewModel();
  }
}
