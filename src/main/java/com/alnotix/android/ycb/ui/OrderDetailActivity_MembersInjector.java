/*
 * Supplies an OrderDetailActivity with eight dependencies: an OkHttpClient, a YcbService, the
 * AccountService, an AliPayService, an IWXAPI, an AddressFormatter, a currency NumberFormat and a
 * map from ShipmentStatus to display strings. The constructor or create captures one Provider for
 * each. injectMembers pulls one value from each provider in declaration order and passes it to a
 * public static setter that writes one field. Some target fields are renamed relative to the
 * setter, for example the OkHttpClient ends up in paramsProvider. Because the setters are static,
 * a caller can also assign any single field directly.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.pay.AliPayService;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OrderDetailActivity_MembersInjector implements MembersInjector<OrderDetailActivity> {
  /**
   * Supplies the OkHttpClient that injectOkHttpClient stores in paramsProvider.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<AliPayService> aliPayServiceProvider;

  /**
   * Supplies the IWXAPI handle stored in wxApi.
   */
  private final Provider<IWXAPI> wxpayApiProvider;

  /**
   * Supplies the AddressFormatter stored in locationFormatter.
   */
  private final Provider<AddressFormatter> shipmentServiceProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  /**
   * Supplies the ShipmentStatus-to-String map stored in statusLabels; its contents come from
   * whatever binding backs this provider.
   */
  private final Provider<Map<ShipmentStatus, String>> shipmentStatusProvider;

  public OrderDetailActivity_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AliPayService> aliPayServiceProvider, Provider<IWXAPI> wxpayApiProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<ShipmentStatus, String>> shipmentStatusProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.aliPayServiceProvider = aliPayServiceProvider;
    this.wxpayApiProvider = wxpayApiProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.shipmentStatusProvider = shipmentStatusProvider;
  }

  public static MembersInjector<OrderDetailActivity> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AliPayService> aliPayServiceProvider, Provider<IWXAPI> wxpayApiProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<Map<ShipmentStatus, String>> shipmentStatusProvider) {
    // Eight arguments in the same order as the fields. Several share no type, but a mix-up between
    // two Provider parameters of the same type would still compile.
    return new OrderDetailActivity_MembersInjector(okHttpClientProvider, apiServiceProvider, accountServiceProvider, aliPayServiceProvider, wxpayApiProvider, shipmentServiceProvider, currencyFormatProvider, shipmentStatusProvider);
    
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    // Injection runs in this order, one get each; an exception from any provider stops the
    // sequence and leaves the later fields unassigned.
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectAliPayService(instance, aliPayServiceProvider.get());
    injectWxpayApi(instance, wxpayApiProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectShipmentStatus(instance, shipmentStatusProvider.get());
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OrderDetailActivity.okHttpClient")
  public static void injectOkHttpClient(OrderDetailActivity instance, OkHttpClient okHttpClient) {
    // The HTTP client is assigned to the field named paramsProvider, not to one named after the
    // client.
    instance.paramsProvider = okHttpClient;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OrderDetailActivity.apiService")
  public static void injectApiService(OrderDetailActivity instance, YcbService apiService) {
    instance.apiService = apiService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OrderDetailActivity.accountService")
  public static void injectAccountService(OrderDetailActivity instance,
      AccountService accountService) {
    instance.userSession = accountService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OrderDetailActivity.aliPayService")
  public static void injectAliPayService(OrderDetailActivity instance,
      AliPayService aliPayService) {
    instance.paymentHelper = aliPayService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OrderDetailActivity.wxpayApi")
  public static void injectWxpayApi(OrderDetailActivity instance, IWXAPI wxApi) {
    // The IWXAPI passes through unchanged into wxApi.
    instance.wxApi = wxApi;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OrderDetailActivity.shipmentService")
  public static void injectShipmentService(OrderDetailActivity instance,
      AddressFormatter locationFormatter) {
    // The AddressFormatter parameter is named locationFormatter here and stored under that name.
    instance.locationFormatter = locationFormatter;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OrderDetailActivity.currencyFormat")
  public static void injectCurrencyFormat(OrderDetailActivity instance, NumberFormat priceFormat) {
    // The currency NumberFormat is stored as priceFormat.
    instance.priceFormat = priceFormat;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.OrderDetailActivity.shipmentStatus")
  public static void injectShipmentStatus(OrderDetailActivity instance,
      Map<ShipmentStatus, String> statusLabels) {
    // The map reference itself is stored, so the activity sees the same Map instance the provider
    // returned.
    instance.statusLabels = statusLabels;
    
  }
}
