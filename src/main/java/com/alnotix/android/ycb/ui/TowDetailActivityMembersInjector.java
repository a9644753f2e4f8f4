/*
 * injectMembers fetches a value from each of three providers and assigns it through one static
 * setter per field. The setter and provider names differ from the fields they fill: the
 * NumberFormat provider feeds priceFormat, and the map from JiuyuanStatus to String feeds
 * statusLabels. The field-signature annotations name the real targets.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.model.JiuyuanStatus;

import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Provider;

/**
 * Sets TowDetailActivity's api, priceFormat and statusLabels.
 */
public final class TowDetailActivityMembersInjector implements MembersInjector<TowDetailActivity> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<NumberFormat> numberFormatProvider;

  /**
   * The map's String values end up in the activity's statusLabels field.
   */
  private final Provider<Map<JiuyuanStatus, String>> jiuyuanStatusProvider;

  public TowDetailActivityMembersInjector(Provider<YcbService> apiServiceProvider,
      Provider<NumberFormat> numberFormatProvider,
      Provider<Map<JiuyuanStatus, String>> jiuyuanStatusProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.numberFormatProvider = numberFormatProvider;
    this.jiuyuanStatusProvider = jiuyuanStatusProvider;
  }

  public static MembersInjector<TowDetailActivity> create(
      Provider<YcbService> apiServiceProvider, Provider<NumberFormat> numberFormatProvider,
      Provider<Map<JiuyuanStatus, String>> jiuyuanStatusProvider) {
    return new TowDetailActivityMembersInjector(apiServiceProvider, numberFormatProvider,
        jiuyuanStatusProvider);
  }

  @Override
  public void injectMembers(TowDetailActivity instance) {
    // Providers are queried at call time in this order, so one that throws leaves the later fields
    // unset.
    injectApiService(instance, apiServiceProvider.get());
    injectCurrencyFormat(instance, numberFormatProvider.get());
    injectJiuyuanStatus(instance, jiuyuanStatusProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.TowDetailActivity.api")
  public static void injectApiService(TowDetailActivity instance, YcbService apiService) {
    instance.api = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.TowDetailActivity.priceFormat")
  public static void injectCurrencyFormat(TowDetailActivity instance, NumberFormat currencyFormat) {
    // Writes priceFormat, the field named in the annotation above, not a field called
    // currencyFormat.
    instance.priceFormat = currencyFormat;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.TowDetailActivity.statusLabels")
  public static void injectJiuyuanStatus(TowDetailActivity instance,
      Map<JiuyuanStatus, String> jiuyuanStatus) {
    // The map reference is stored as given, so the activity shares the provider's instance.
    instance.statusLabels = jiuyuanStatus;
  }
}
