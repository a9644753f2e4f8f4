/*
 * Fills InsuranceFragment's currencyFormat field with a NumberFormat fetched from a provider each
 * time injectMembers runs. The constructor and create only store the provider, and the static
 * setter can fill the field without one.
 */
package com.alnotix.android.ycb.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;

import javax.inject.Provider;

public final class InsuranceFragmentMembersInjector implements MembersInjector<InsuranceFragment> {
  private final Provider<NumberFormat> numberFormatProvider;

  public InsuranceFragmentMembersInjector(Provider<NumberFormat> numberFormatProvider) {
    this.numberFormatProvider = numberFormatProvider;
  }

  public static MembersInjector<InsuranceFragment> create(
      Provider<NumberFormat> numberFormatProvider) {
    return new InsuranceFragmentMembersInjector(numberFormatProvider);
  }

  @Override
  public void injectMembers(InsuranceFragment instance) {
    // The provider is asked on every call, so how it is bound decides whether fragments share one
    // formatter.
    injectCurrencyFormat(instance, numberFormatProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.InsuranceFragment.currencyFormat")
  public static void injectCurrencyFormat(InsuranceFragment instance, NumberFormat numberFormat) {
    // Direct assignment needs currencyFormat to be visible in this package, so it cannot be
    // private.
    instance.currencyFormat = numberFormat;
  }
}
