/*
 * Fills a ChangePhoneActivity's dependency fields from three Dagger providers: shared preferences,
 * a YcbService and an AccountService. A caller builds the injector once through create or the
 * constructor, then calls injectMembers for each activity instance. The static inject methods can
 * also set one field at a time without an injector.
 */
package com.alnotix.android.ycb.ui;

import android.content.SharedPreferences;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChangePhoneActivityInjector implements MembersInjector<ChangePhoneActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  public ChangePhoneActivityInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<ChangePhoneActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider) {
    return new ChangePhoneActivityInjector(
        sharedPreferencesProvider, apiServiceProvider, accountServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ChangePhoneActivity.accountService")
  public static void injectAccountService(ChangePhoneActivity instance,
      AccountService accountService) {
    instance.memberSession = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ChangePhoneActivity.apiService")
  public static void injectApiService(ChangePhoneActivity instance, YcbService apiService) {
    // The YcbService goes into the field named accountService, while the AccountService goes into
    // memberSession.
    instance.accountService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ChangePhoneActivity.sharedPreferences")
  public static void injectSharedPreferences(ChangePhoneActivity instance,
      SharedPreferences sharedPreferences) {
    instance.prefs = sharedPreferences;
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    // Each call asks every provider once, in the order preferences, YcbService, AccountService, so
    // the activity gets whatever each provider returns at that moment. The fields are plain
    // assignments and are overwritten if injectMembers runs again on the same instance.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }
}
