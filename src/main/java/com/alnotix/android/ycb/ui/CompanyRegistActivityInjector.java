/*
 * Wires five dependencies into a CompanyRegistActivity: a YcbService, an ApiService, an
 * AccountService, an OssStorage and the named cities map. Providers are held from construction and
 * only queried inside injectMembers, which fetches each one once per call and assigns it to a
 * field of the activity. The static inject methods each write one field and can be called on their
 * own, for example to replace a single dependency.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.data.OssStorage;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class CompanyRegistActivityInjector implements MembersInjector<CompanyRegistActivity> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<ApiService> ycbServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<OssStorage> ossServiceProvider;

  /**
   * Bound under the name cities, matching the qualifier on injectCities; an unqualified
   * Integer-to-String map would be a different Dagger binding.
   */
  private final Provider<Map<Integer, String>> citiesProvider;

  public CompanyRegistActivityInjector(
      Provider<YcbService> apiServiceProvider,
      Provider<ApiService> ycbServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<OssStorage> ossServiceProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    // Only the providers are stored here, so building the injector creates none of the
    // dependencies.
    this.apiServiceProvider = apiServiceProvider;
    this.ycbServiceProvider = ycbServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.ossServiceProvider = ossServiceProvider;
    this.citiesProvider = citiesProvider;
  }

  public static MembersInjector<CompanyRegistActivity> create(
      Provider<YcbService> apiServiceProvider,
      Provider<ApiService> ycbServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<OssStorage> ossServiceProvider,
      Provider<Map<Integer, String>> citiesProvider) {
    return new CompanyRegistActivityInjector(apiServiceProvider, ycbServiceProvider, accountServiceProvider, ossServiceProvider, citiesProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CompanyRegistActivity.accountService")
  public static void injectAccountService(CompanyRegistActivity instance,
      AccountService accountService) {
    instance.memberManager = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CompanyRegistActivity.apiService")
  public static void injectApiService(CompanyRegistActivity instance, YcbService apiService) {
    instance.companyService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CompanyRegistActivity.cities")
  @Named("cities")
  public static void injectCities(CompanyRegistActivity instance, Map<Integer, String> cities) {
    instance.cities = cities;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CompanyRegistActivity.ossService")
  public static void injectOssService(CompanyRegistActivity instance, OssStorage ossService) {
    // The OssStorage is stored in bitmapScaler; likewise the ApiService is stored in imageService
    // and the AccountService in memberManager.
    instance.bitmapScaler = ossService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CompanyRegistActivity.ycbService")
  public static void injectYcbService(CompanyRegistActivity instance, ApiService ycbService) {
    instance.imageService = ycbService;
  }

  @Override
  public void injectMembers(CompanyRegistActivity instance) {
    // Fetch order is YcbService, ApiService, AccountService, OssStorage, cities. A provider that
    // throws stops the sequence and leaves the later fields unset.
    injectApiService(instance, apiServiceProvider.get());
    injectYcbService(instance, ycbServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectOssService(instance, ossServiceProvider.get());
    injectCities(instance, citiesProvider.get());
  }
}
