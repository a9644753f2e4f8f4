/*
 * Injector for IdentityActivity that keeps one Provider per dependency. When injectMembers runs,
 * it takes one value from each provider and passes it to a static setter that writes one field of
 * the activity. The setters can also be called on their own to set a single field. The
 * provider-to-field mapping is: the YcbService provider fills apiService, the ApiService provider
 * fills licenseService, the AccountService provider fills memberSession, the OssStorage provider
 * fills ossStorage, and the two maps fill cityNames and memberTypeLabels.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.data.OssStorage;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.MemberType;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class IdentityActivityMembersInjector implements MembersInjector<IdentityActivity> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<ApiService> ycbServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<OssStorage> ossServiceProvider;

  private final Provider<Map<Integer, String>> citiesProvider;

  private final Provider<Map<MemberType, String>> memberTypesProvider;

  public IdentityActivityMembersInjector(Provider<YcbService> apiServiceProvider,
      Provider<ApiService> ycbServiceProvider, Provider<AccountService> accountServiceProvider,
      Provider<OssStorage> ossServiceProvider, Provider<Map<Integer, String>> citiesProvider,
      Provider<Map<MemberType, String>> memberTypesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.ycbServiceProvider = ycbServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.ossServiceProvider = ossServiceProvider;
    this.citiesProvider = citiesProvider;
    this.memberTypesProvider = memberTypesProvider;
  }

  /**
   * Static entry point that only wraps the six providers. No provider is called here, so nothing
   * is resolved until injectMembers runs.
   */
  public static MembersInjector<IdentityActivity> create(
      Provider<YcbService> apiServiceProvider,
      Provider<ApiService> ycbServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<OssStorage> ossServiceProvider,
      Provider<Map<Integer, String>> citiesProvider,
      Provider<Map<MemberType, String>> memberTypesProvider) {
    return new IdentityActivityMembersInjector(
        apiServiceProvider,
        ycbServiceProvider,
        accountServiceProvider,
        ossServiceProvider,
        citiesProvider,
        memberTypesProvider);
  }

  /**
   * Calls each provider's get() once per injection, in a fixed order. Whether the activity
   * receives a shared object or a new one depends on the provider.
   */
  @Override
  public void injectMembers(IdentityActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectYcbService(instance, ycbServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectOssService(instance, ossServiceProvider.get());
    injectCities(instance, citiesProvider.get());
    injectMemberTypes(instance, memberTypesProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.IdentityActivity.apiService")
  public static void injectApiService(IdentityActivity instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.IdentityActivity.ycbService")
  public static void injectYcbService(IdentityActivity instance, ApiService ycbService) {
    instance.licenseService = ycbService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.IdentityActivity.accountService")
  public static void injectAccountService(IdentityActivity instance, AccountService accountService) {
    instance.memberSession = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.IdentityActivity.ossService")
  public static void injectOssService(IdentityActivity instance, OssStorage ossService) {
    instance.ossStorage = ossService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.IdentityActivity.cities")
  @Named("cities")
  public static void injectCities(IdentityActivity instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  /**
   * Stores the map object the provider returned, without copying it, so the activity reads its
   * MemberType labels from that same object.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.IdentityActivity.memberTypes")
  public static void injectMemberTypes(IdentityActivity instance,
      Map<MemberType, String> memberTypes) {
    instance.memberTypeLabels = memberTypes;
  }
}
