package com.alnotix.android.ycb.ui;

import android.content.SharedPreferences;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.OssStorage;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.MemberType;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Provider;

/**
 * Sets the seven injected fields of SettingsActivity.
 */
public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<OssStorage> ossServiceProvider;

  private final Provider<IWXAPI> wxpayApiProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  private final Provider<Map<MemberType, String>> memberTypesProvider;

  public SettingsActivityMembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<OssStorage> ossServiceProvider,
      Provider<IWXAPI> wxpayApiProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<MemberType, String>> memberTypesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.ossServiceProvider = ossServiceProvider;
    this.wxpayApiProvider = wxpayApiProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.memberTypesProvider = memberTypesProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<OssStorage> ossServiceProvider,
      Provider<IWXAPI> wxpayApiProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<MemberType, String>> memberTypesProvider) {
    return new SettingsActivityMembersInjector(sharedPreferencesProvider, apiServiceProvider,
        accountServiceProvider, ossServiceProvider, wxpayApiProvider, currencyFormatProvider,
        memberTypesProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.SettingsActivity.preferences")
  public static void injectSharedPreferences(SettingsActivity instance,
      SharedPreferences sharedPreferences) {
    instance.preferences = sharedPreferences;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.SettingsActivity.userApi")
  public static void injectApiService(SettingsActivity instance, YcbService apiService) {
    instance.userApi = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.SettingsActivity.sessionManager")
  public static void injectAccountService(SettingsActivity instance,
      AccountService accountService) {
    instance.sessionManager = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.SettingsActivity.ossUploader")
  public static void injectOssService(SettingsActivity instance, OssStorage ossService) {
    instance.ossUploader = ossService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.SettingsActivity.wxApi")
  public static void injectWxpayApi(SettingsActivity instance, IWXAPI wxpayApi) {
    instance.wxApi = wxpayApi;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.SettingsActivity.couponFormat")
  public static void injectCurrencyFormat(SettingsActivity instance,
      NumberFormat currencyFormat) {
    instance.couponFormat = currencyFormat;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.SettingsActivity.memberTypeLabels")
  public static void injectMemberTypes(SettingsActivity instance,
      Map<MemberType, String> memberTypes) {
    instance.memberTypeLabels = memberTypes;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectOssService(instance, ossServiceProvider.get());
    injectWxpayApi(instance, wxpayApiProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectMemberTypes(instance, memberTypesProvider.get());
  }
}
