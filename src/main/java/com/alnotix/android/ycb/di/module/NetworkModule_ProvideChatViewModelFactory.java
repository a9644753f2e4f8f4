/*
 * Dagger factory behind the @Named("chatViewModel") ViewModelProvider.Factory: get() pulls a
 * ChatViewModel from its provider and hands it to NetworkModule.provideChatViewModelFactory.
 */
package com.alnotix.android.ycb.di.module;

import androidx.lifecycle.ViewModelProvider;

import com.alnotix.android.ycb.ui.chat.ChatViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideChatViewModelFactory implements Factory<ViewModelProvider.Factory> {
  private final NetworkModule module;

  private final Provider<ChatViewModel> viewModelProvider;

  public NetworkModule_ProvideChatViewModelFactory(NetworkModule module, Provider<ChatViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The view-model provider is read on each call, so each result wraps whatever instance that
    // provider returns at that time.
    return proxyProvideChatViewModelFactory(module, viewModelProvider.get());
  }

  public static NetworkModule_ProvideChatViewModelFactory create(NetworkModule module, Provider<ChatViewModel> viewModelProvider) {
    return new NetworkModule_ProvideChatViewModelFactory(module, viewModelProvider);
  }

  public static ViewModelProvider.Factory proxyProvideChatViewModelFactory(NetworkModule instance, ChatViewModel viewModel) {
    // A null from the module method is turned into a NullPointerException with this message rather
    // than passed on.
    return Preconditions.checkNotNull(instance.provideChatViewModelFactory(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
