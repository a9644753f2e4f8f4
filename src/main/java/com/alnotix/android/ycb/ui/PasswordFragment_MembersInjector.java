/*
 * Supplies a PasswordFragment with SharedPreferences, a YcbService and the AccountService. The
 * constructor or create captures one Provider for each. On every injectMembers call the values are
 * fetched in that order and handed to public static setters, which write sharedPreferences,
 * memberApi and accountManager. A failure in an earlier provider leaves the later fields
 * unassigned.
 */
package com.alnotix.android.ycb.ui;

import android.content.SharedPreferences;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PasswordFragment_MembersInjector implements MembersInjector<PasswordFragment> {
  /**
   * Supplies the SharedPreferences instance; which preferences file it points at is decided by the
   * provider's binding.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Supplies the YcbService that injectApiService stores in memberApi.
   */
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  public PasswordFragment_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<PasswordFragment> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider) {
    // Parameters are passed through in constructor order: preferences, API service, account
    // service.
    return new PasswordFragment_MembersInjector(sharedPreferencesProvider, apiServiceProvider, accountServiceProvider);
    
  }

  @Override
  public void injectMembers(PasswordFragment instance) {
    // Preferences are set first, then the API service, then the account service.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PasswordFragment.sharedPreferences")
  public static void injectSharedPreferences(PasswordFragment instance,
      SharedPreferences sharedPreferences) {
    // The SharedPreferences are assigned to the field of the same name.
    instance.sharedPreferences = sharedPreferences;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PasswordFragment.apiService")
  public static void injectApiService(PasswordFragment instance, YcbService apiService) {
    // The YcbService is stored under memberApi.
    instance.memberApi = apiService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PasswordFragment.accountService")
  public static void injectAccountService(PasswordFragment instance,
      AccountService accountService) {
    // The AccountService is stored as accountManager.
    instance.accountManager = accountService;
    
  }
}
