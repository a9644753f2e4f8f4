/*
 * Equips a QuoteResultActivity with a YcbService, an AccountService, the named cities map and a
 * NumberFormat. Each dependency sits behind a Dagger provider. injectMembers fetches all four once
 * per call and writes them into the activity's fields, while the static inject methods let a
 * caller set any single field directly.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class QuoteResultActivityInjector implements MembersInjector<QuoteResultActivity> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<Map<Integer, String>> citiesProvider;

  /**
   * Supplies the NumberFormat the activity keeps as priceFormat. NumberFormat instances are not
   * synchronized, so a shared one should stay on one thread.
   */
  private final Provider<NumberFormat> currencyFormatProvider;

  public QuoteResultActivityInjector(
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<Map<Integer, String>> citiesProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.citiesProvider = citiesProvider;
    this.currencyFormatProvider = currencyFormatProvider;
  }

  public static MembersInjector<QuoteResultActivity> create(
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<Map<Integer, String>> citiesProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    return new QuoteResultActivityInjector(apiServiceProvider, accountServiceProvider, citiesProvider, currencyFormatProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.QuoteResultActivity.userManager")
  public static void injectAccountService(QuoteResultActivity instance,
      AccountService accountService) {
    instance.userManager = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.QuoteResultActivity.quoteService")
  public static void injectApiService(QuoteResultActivity instance, YcbService apiService) {
    instance.quoteService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.QuoteResultActivity.cityNames")
  @Named("cities")
  public static void injectCities(QuoteResultActivity instance, Map<Integer, String> cities) {
    instance.cityNames = cities;
  }

  /**
   * The provider decides the format's locale and digits, and this method stores the format
   * unchanged.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.QuoteResultActivity.priceFormat")
  public static void injectCurrencyFormat(QuoteResultActivity instance,
      NumberFormat currencyFormat) {
    instance.priceFormat = currencyFormat;
  }

  @Override
  public void injectMembers(QuoteResultActivity instance) {
    // Order: YcbService, AccountService, cities, NumberFormat. Each get() runs once per call, and
    // a provider that throws leaves the later fields unset.
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectCities(instance, citiesProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }
}
