/*
 * Fills BidAdapter's four @Inject fields under Dagger's MembersInjector contract. The constructor
 * keeps one Provider per field, and injectMembers takes a value from each and hands it to the
 * matching static setter. Each static setter can also be used on its own to assign one field
 * directly. This works because BidAdapter's fields are protected and this class shares its
 * package.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.model.BidStatus;

import java.text.NumberFormat;
import java.util.Map;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class BidAdapter_MembersInjector implements MembersInjector<BidAdapter> {
  private final Provider<Map<BidStatus, String>> statusNamesProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  private final Provider<AddressFormatter> shipmentServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  public BidAdapter_MembersInjector(Provider<Map<BidStatus, String>> statusNamesProvider, Provider<NumberFormat> currencyFormatProvider, Provider<AddressFormatter> shipmentServiceProvider, Provider<AccountService> accountServiceProvider) {  
    this.statusNamesProvider = statusNamesProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.shipmentServiceProvider = shipmentServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<BidAdapter> create(Provider<Map<BidStatus, String>> statusNamesProvider, Provider<NumberFormat> currencyFormatProvider, Provider<AddressFormatter> shipmentServiceProvider, Provider<AccountService> accountServiceProvider) {  
      return new BidAdapter_MembersInjector(statusNamesProvider, currencyFormatProvider, shipmentServiceProvider, accountServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.BidAdapter.accountService")
  public static void injectAccountService(BidAdapter instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.BidAdapter.bidStatus")
  public static void injectBidStatus(BidAdapter instance, Map<BidStatus, String> bidStatus) {
    instance.bidStatus = bidStatus;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.BidAdapter.currencyFormat")
  public static void injectCurrencyFormat(BidAdapter instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.BidAdapter.shipmentService")
  public static void injectShipmentService(BidAdapter instance, AddressFormatter shipmentService) {
    instance.shipmentService = shipmentService;
  }

  /**
   * Calls get on each provider once per injection, in the order status names, currency format,
   * address formatter, account service; each setter overwrites any value the field already held.
   */
  @Override
  public void injectMembers(BidAdapter instance) {
    injectBidStatus(instance, statusNamesProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectShipmentService(instance, shipmentServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }
}
