/*
 * Supplies the module's NumberFormat for injection. get() forwards to the static
 * provideNumberFormat, which needs no other dependency and throws a NullPointerException with the
 * fixed message if the module returns null.
 */
package com.alnotix.android.ycb.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class NetworkModule_ProvideNumberFormatFactory implements Factory<NumberFormat> {
  private final NetworkModule module;

  public NetworkModule_ProvideNumberFormatFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NumberFormat get() {
    // Each call goes to the module again, and nothing is cached here.
    return provideNumberFormat(module);
  }

  public static NetworkModule_ProvideNumberFormatFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNumberFormatFactory(module);
  }

  public static NumberFormat provideNumberFormat(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideNumberFormat(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
