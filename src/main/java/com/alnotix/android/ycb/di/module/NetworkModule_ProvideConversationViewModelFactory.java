/*
 * Dagger factory behind the @Named("conversationViewModel") ViewModelProvider.Factory: get() takes
 * a ConversationViewModel from its provider and passes it to
 * NetworkModule.provideConversationViewModelFactory.
 */
package com.alnotix.android.ycb.di.module;

import androidx.lifecycle.ViewModelProvider;

import com.alnotix.android.ycb.ui.conversation.ConversationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideConversationViewModelFactory implements Factory<ViewModelProvider.Factory> {
  private final NetworkModule module;

  /**
   * Held as a provider, so the view model is obtained only when get() runs, not when the factory
   * is built.
   */
  private final Provider<ConversationViewModel> viewModelProvider;

  public NetworkModule_ProvideConversationViewModelFactory(NetworkModule module, Provider<ConversationViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return proxyProvideConversationViewModelFactory(module, viewModelProvider.get());
  }

  public static NetworkModule_ProvideConversationViewModelFactory create(NetworkModule module, Provider<ConversationViewModel> viewModelProvider) {
    return new NetworkModule_ProvideConversationViewModelFactory(module, viewModelProvider);
  }

  public static ViewModelProvider.Factory proxyProvideConversationViewModelFactory(NetworkModule instance, ConversationViewModel viewModel) {
    // checkNotNull turns a null from the module method into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideConversationViewModelFactory(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
