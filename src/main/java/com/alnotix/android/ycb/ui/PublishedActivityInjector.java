/*
 * Injects a PublishedActivity with a YcbService, an IWXAPI handle and an AddressFormatter, each
 * taken from its own Dagger provider when injectMembers runs.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PublishedActivityInjector implements MembersInjector<PublishedActivity> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<IWXAPI> wxpayApiProvider;

  /**
   * Supplies the AddressFormatter that ends up in the activity's cityNameResolver field.
   */
  private final Provider<AddressFormatter> shipmentServiceProvider;

  public PublishedActivityInjector(
      Provider<YcbService> apiServiceProvider,
      Provider<IWXAPI> wxpayApiProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.wxpayApiProvider = wxpayApiProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
  }

  public static MembersInjector<PublishedActivity> create(
      Provider<YcbService> apiServiceProvider,
      Provider<IWXAPI> wxpayApiProvider,
      Provider<AddressFormatter> shipmentServiceProvider) {
    return new PublishedActivityInjector(apiServiceProvider, wxpayApiProvider, shipmentServiceProvider);
  }

  /**
   * Method names here follow the provider they read, not the field they write: injectApiService
   * sets shipmentService, and injectShipmentService sets cityNameResolver.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishedActivity.shipmentService")
  public static void injectApiService(PublishedActivity instance, YcbService apiService) {
    instance.shipmentService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishedActivity.cityNameResolver")
  public static void injectShipmentService(PublishedActivity instance,
      AddressFormatter shipmentService) {
    instance.cityNameResolver = shipmentService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishedActivity.wxApi")
  public static void injectWxpayApi(PublishedActivity instance, IWXAPI wxpayApi) {
    instance.wxApi = wxpayApi;
  }

  @Override
  public void injectMembers(PublishedActivity instance) {
    // Fetch order is service, IWXAPI, formatter. Each provider is asked once per call, so
    // injecting two activities asks each provider twice.
    injectApiService(instance, apiServiceProvider.get());
    injectWxpayApi(instance, wxpayApiProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
  }
}
