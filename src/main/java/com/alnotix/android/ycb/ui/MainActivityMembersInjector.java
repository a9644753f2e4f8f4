/*
 * Fills MainActivity's shared preferences, API service and account service fields from three
 * providers. injectMembers fetches one value per provider at call time and hands it to the
 * matching static setter, which only assigns the field and can also be used alone. The order is
 * preferences, then API, then account, but no setter depends on another.
 */
package com.alnotix.android.ycb.ui;

import android.content.SharedPreferences;

import com.alnotix.android.ycb.data.AccountService;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  /**
   * Only keeps the providers, so building the injector does no lookups.
   */
  public MainActivityMembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider) {
    return new MainActivityMembersInjector(sharedPreferencesProvider, apiServiceProvider,
        accountServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() runs in turn, so if a later provider throws, the earlier fields keep their new
    // values.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.MainActivity.sharedPreferences")
  public static void injectSharedPreferences(MainActivity instance,
      SharedPreferences sharedPreferences) {
    // Direct assignment requires the MainActivity fields to be reachable from this package.
    instance.sharedPreferences = sharedPreferences;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.MainActivity.apiService")
  public static void injectApiService(MainActivity instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.MainActivity.accountService")
  public static void injectAccountService(MainActivity instance, AccountService accountService) {
    instance.accountService = accountService;
  }
}
