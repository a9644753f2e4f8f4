/*
 * Supplies an OfferFragment with an AccountService and a YcbService. Each comes from a Provider
 * captured by the constructor or create. On every injectMembers call the account service is
 * fetched and assigned first, then the API service, into the fields accountManager and offerApi.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OfferFragment_MembersInjector implements MembersInjector<OfferFragment> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<YcbService> apiServiceProvider;

  public OfferFragment_MembersInjector(Provider<AccountService> accountServiceProvider,
      Provider<YcbService> apiServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<OfferFragment> create(
      Provider<AccountService> accountServiceProvider, Provider<YcbService> apiServiceProvider) {
    // Argument order matches the constructor: the account provider first, then the API provider.
    return new OfferFragment_MembersInjector(accountServiceProvider, apiServiceProvider);
    
  }

  @Override
  public void injectMembers(OfferFragment instance) {
    injectAccountService(instance, accountServiceProvider.get());
    // Runs after the account service is set; if the first provider throws, offerApi is never
    // assigned.
    injectApiService(instance, apiServiceProvider.get());
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OfferFragment.accountService")
  public static void injectAccountService(OfferFragment instance,
      AccountService accountService) {
    // Stored as accountManager, the same field name PasswordFragment uses for this type.
    instance.accountManager = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OfferFragment.apiService")
  public static void injectApiService(OfferFragment instance, YcbService apiService) {
    // The YcbService is kept in offerApi.
    instance.offerApi = apiService;
  }
}
