/*
 * Supplies a RateAdapter with one NumberFormat from its Provider, assigning it to the numberFormat
 * field each time injectMembers runs; the static injectCurrencyFormat does the same assignment for
 * a given value.
 */
package com.alnotix.android.ycb.widget;

import java.text.NumberFormat;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class RateAdapter_MembersInjector implements MembersInjector<RateAdapter> {
  private final Provider<NumberFormat> currencyFormatProvider;

  public RateAdapter_MembersInjector(Provider<NumberFormat> currencyFormatProvider) {  
    this.currencyFormatProvider = currencyFormatProvider;
  }

  public static MembersInjector<RateAdapter> create(Provider<NumberFormat> currencyFormatProvider) {  
      return new RateAdapter_MembersInjector(currencyFormatProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.RateAdapter.currencyFormat")
  public static void injectCurrencyFormat(RateAdapter instance, NumberFormat currencyFormat) {
    instance.numberFormat = currencyFormat;
  }

  @Override
  public void injectMembers(RateAdapter instance) {
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }
}
