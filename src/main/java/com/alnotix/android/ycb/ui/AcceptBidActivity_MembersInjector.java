/*
 * Supplies an AcceptBidActivity with six dependencies: a YcbService, an ApiService, an
 * AliPayService, the AccountService, an AddressFormatter and a currency NumberFormat. The
 * constructor or create captures one Provider per dependency. injectMembers then asks each
 * provider for a value and hands it to a matching public static setter, and each setter writes one
 * field. Several target fields have names other than the setter's, for example YcbService goes
 * into bidApi and NumberFormat into priceFormat.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.ApiService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.pay.AliPayService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;

import javax.inject.Provider;

public final class AcceptBidActivity_MembersInjector implements MembersInjector<AcceptBidActivity> {
  /**
   * Supplies the YcbService that injectApiService stores in the activity's bidApi field.
   */
  private final Provider<YcbService> apiServiceProvider;

  /**
   * Supplies the ApiService stored unchanged in the field of the same name, insuranceApi.
   */
  private final Provider<ApiService> insuranceApiProvider;

  private final Provider<AliPayService> aliPayServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  /**
   * Supplies the AddressFormatter that injectShipmentService stores in addressFormatter.
   */
  private final Provider<AddressFormatter> shipmentServiceProvider;

  /**
   * Supplies the NumberFormat that injectCurrencyFormat stores in priceFormat.
   */
  private final Provider<NumberFormat> currencyFormatProvider;

  public AcceptBidActivity_MembersInjector(Provider<YcbService> apiServiceProvider,
      Provider<ApiService> insuranceApiProvider, Provider<AliPayService> aliPayServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.insuranceApiProvider = insuranceApiProvider;
    this.aliPayServiceProvider = aliPayServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
    this.currencyFormatProvider = currencyFormatProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; swapping two providers of the
   * same type here would compile and silently wire the wrong object.
   */
  public static MembersInjector<AcceptBidActivity> create(Provider<YcbService> apiServiceProvider,
      Provider<ApiService> insuranceApiProvider, Provider<AliPayService> aliPayServiceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<AddressFormatter> shipmentServiceProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    return new AcceptBidActivity_MembersInjector(apiServiceProvider, insuranceApiProvider, aliPayServiceProvider, accountServiceProvider, shipmentServiceProvider, currencyFormatProvider);
    
  }

  @Override
  public void injectMembers(AcceptBidActivity instance) {
    // Runs one get per provider in this fixed order; if any provider throws, the exception
    // propagates and the fields after it stay unset for this instance.
    injectApiService(instance, apiServiceProvider.get());
    injectInsuranceApi(instance, insuranceApiProvider.get());
    injectAliPayService(instance, aliPayServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    
  }

  /**
   * Public and static, so a caller can set this one field without building an injector or touching
   * the other five.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.AcceptBidActivity.apiService")
  public static void injectApiService(AcceptBidActivity instance, YcbService apiService) {
    instance.bidApi = apiService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.AcceptBidActivity.insuranceApi")
  public static void injectInsuranceApi(AcceptBidActivity instance, ApiService insuranceApi) {
    instance.insuranceApi = insuranceApi;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.AcceptBidActivity.aliPayService")
  public static void injectAliPayService(AcceptBidActivity instance,
      AliPayService aliPayService) {
    // The AliPayService lands in paymentHelper, which is also where OrderDetailActivity keeps its
    // copy.
    instance.paymentHelper = aliPayService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.AcceptBidActivity.accountService")
  public static void injectAccountService(AcceptBidActivity instance,
      AccountService accountService) {
    // The AccountService is stored as userSession.
    instance.userSession = accountService;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.AcceptBidActivity.shipmentService")
  public static void injectShipmentService(AcceptBidActivity instance,
      AddressFormatter addressFormatter) {
    instance.addressFormatter = addressFormatter;
    
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.AcceptBidActivity.currencyFormat")
  public static void injectCurrencyFormat(AcceptBidActivity instance,
      NumberFormat currencyFormat) {
    instance.priceFormat = currencyFormat;
    
  }
}
