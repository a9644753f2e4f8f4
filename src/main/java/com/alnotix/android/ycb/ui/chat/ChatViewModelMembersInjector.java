/*
 * Sets the single injected apiService field of ChatViewModel from a provider. Its static setter is
 * the same one ChatViewModelFactory calls right after constructing the view model.
 */
package com.alnotix.android.ycb.ui.chat;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatViewModelMembersInjector implements MembersInjector<ChatViewModel> {
  private final Provider<YcbService> apiServiceProvider;

  public ChatViewModelMembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ChatViewModel> create(Provider<YcbService> apiServiceProvider) {
    return new ChatViewModelMembersInjector(apiServiceProvider);
  }

  /**
   * Resolves the provider on each call, so injecting the same view model twice replaces its
   * apiService.
   */
  @Override
  public void injectMembers(ChatViewModel instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.chat.ChatViewModel.apiService")
  public static void injectApiService(ChatViewModel instance, YcbService apiService) {
    instance.apiService = apiService;
  }
}
