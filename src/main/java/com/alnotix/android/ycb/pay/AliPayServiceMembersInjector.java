/*
 * Fills the @Inject field of an AliPayService that has already been constructed. injectMembers
 * fetches an AddressFormatter from the stored provider and passes it to the static
 * injectShipmentService. The factory also calls that static method directly with its own
 * provider's value. The plain assignment compiles because both classes share a package and the
 * field is protected.
 */
package com.alnotix.android.ycb.pay;

import com.alnotix.android.ycb.data.AddressFormatter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AliPayServiceMembersInjector implements MembersInjector<AliPayService> {
  private final Provider<AddressFormatter> shipmentServiceProvider;

  public AliPayServiceMembersInjector(Provider<AddressFormatter> shipmentServiceProvider) {
    this.shipmentServiceProvider = shipmentServiceProvider;
  }

  public static MembersInjector<AliPayService> create(Provider<AddressFormatter> shipmentServiceProvider) {
    return new AliPayServiceMembersInjector(shipmentServiceProvider);
  }

  @Override
  public void injectMembers(AliPayService instance) {
    injectShipmentService(instance, shipmentServiceProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.alipay.AliPayService.shipmentService")
  public static void injectShipmentService(AliPayService instance, AddressFormatter shipmentService) {
    instance.shipmentService = shipmentService;
  }
}
