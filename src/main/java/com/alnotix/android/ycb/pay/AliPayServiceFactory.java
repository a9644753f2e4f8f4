/*
 * Dagger factory for AliPayService. get() calls the no-argument constructor, then writes the
 * AddressFormatter taken from the provider into the service's injected field through the members
 * injector's static helper. Each get() call returns a new instance, and how long one is kept
 * depends on whatever holds this factory.
 */
package com.alnotix.android.ycb.pay;

import com.alnotix.android.ycb.data.AddressFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AliPayServiceFactory implements Factory<AliPayService> {
  private final Provider<AddressFormatter> shipmentServiceProvider;

  public AliPayServiceFactory(Provider<AddressFormatter> shipmentServiceProvider) {
    this.shipmentServiceProvider = shipmentServiceProvider;
  }

  public static AliPayServiceFactory create(Provider<AddressFormatter> shipmentServiceProvider) {
    return new AliPayServiceFactory(shipmentServiceProvider);
  }

  @Override
  public AliPayService get() {
    AliPayService instance = newInstance();
    AliPayServiceMembersInjector.injectShipmentService(instance, shipmentServiceProvider.get());
    return instance;
  }

  public static AliPayService newInstance() {
    return new AliPayService();
  }
}
