/*
 * Injector for ChatFragment. injectMembers takes one value from each of three providers and writes
 * it through a static setter into the fragment's factory, apiService and accountService fields.
 * The setters assign the fields directly, which works because those fields are not private and
 * this class shares the fragment's package.
 */
package com.alnotix.android.ycb.ui.chat;

import androidx.lifecycle.ViewModelProvider;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class ChatFragmentMembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  public ChatFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<YcbService> apiServiceProvider, Provider<AccountService> accountServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<ChatFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<YcbService> apiServiceProvider, Provider<AccountService> accountServiceProvider) {
    return new ChatFragmentMembersInjector(
        viewModelFactoryProvider, apiServiceProvider, accountServiceProvider);
  }

  /**
   * Must complete before the fragment's onActivityCreated, since that method and setupChat use all
   * three fields.
   */
  @Override
  public void injectMembers(ChatFragment instance) {
    injectFactory(instance, viewModelFactoryProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.chat.ChatFragment.factory")
  @Named("chatViewModel")
  public static void injectFactory(ChatFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.chat.ChatFragment.apiService")
  public static void injectApiService(ChatFragment instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.chat.ChatFragment.accountService")
  public static void injectAccountService(ChatFragment instance, AccountService accountService) {
    instance.accountService = accountService;
  }
}
