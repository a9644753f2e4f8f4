/*
 * Fills four LoginActivity fields from providers stored at construction: shared preferences, the
 * account service, the API service and a WeChat SDK API object. injectMembers takes one value from
 * each provider and passes it to that field's static setter, in the order the providers are
 * declared. No setter reads another field, so the order has no effect on the result. Any setter
 * can also be called alone to set one field.
 */
package com.alnotix.android.ycb.ui;

import android.content.SharedPreferences;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<IWXAPI> wxpayApiProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public LoginActivityMembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AccountService> accountServiceProvider, Provider<YcbService> apiServiceProvider,
      Provider<IWXAPI> wxpayApiProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.wxpayApiProvider = wxpayApiProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<IWXAPI> wxpayApiProvider) {
    return new LoginActivityMembersInjector(sharedPreferencesProvider, accountServiceProvider,
        apiServiceProvider, wxpayApiProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Values are fetched one at a time, so if a provider throws, the fields set before it stay set
    // and the later ones stay untouched.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectWxpayApi(instance, wxpayApiProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.LoginActivity.sharedPreferences")
  public static void injectSharedPreferences(LoginActivity instance, SharedPreferences preferences) {
    // The target fields are assigned directly, so LoginActivity must not declare them private.
    instance.sharedPreferences = preferences;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.LoginActivity.accountService")
  public static void injectAccountService(LoginActivity instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.LoginActivity.apiService")
  public static void injectApiService(LoginActivity instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.LoginActivity.wxpayApi")
  public static void injectWxpayApi(LoginActivity instance, IWXAPI wxpayApi) {
    instance.wxpayApi = wxpayApi;
  }
}
