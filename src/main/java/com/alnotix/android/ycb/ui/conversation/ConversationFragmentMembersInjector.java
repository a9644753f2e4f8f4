/*
 * Sets the three injected fields of a ConversationFragment from providers given at construction.
 * Each call to injectMembers takes one value from every provider, in the order view-model factory,
 * API service, address formatter. It hands those values to static setters, which write the
 * fragment's fields directly. That works because the fields are not private and this class is in
 * the same package.
 */
package com.alnotix.android.ycb.ui.conversation;

import androidx.lifecycle.ViewModelProvider;

import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class ConversationFragmentMembersInjector implements MembersInjector<ConversationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AddressFormatter> shipmentServiceProvider;

  public ConversationFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
  }

  /**
   * Only wraps the constructor, returning the injector as the MembersInjector interface type.
   */
  public static MembersInjector<ConversationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    return new ConversationFragmentMembersInjector(viewModelFactoryProvider, apiServiceProvider, shipmentServiceProvider);
  }

  @Override
  public void injectMembers(ConversationFragment instance) {
    // get is called on each provider once per injectMembers call, so an unscoped provider may give
    // each fragment its own instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.conversation.ConversationFragment.apiService")
  public static void injectApiService(ConversationFragment instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  /**
   * The Named qualifier matches the one on the fragment's viewModelFactory field, so the factory
   * written here is the one bound under that name.
   */
  @Named("conversationViewModel")
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.conversation.ConversationFragment.viewModelFactory")
  public static void injectViewModelFactory(ConversationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.conversation.ConversationFragment.shipmentService")
  public static void injectShipmentService(ConversationFragment instance, AddressFormatter shipmentService) {
    instance.shipmentService = shipmentService;
  }
}
