/*
 * Dagger factory for InputMethodManager: get fetches a Context from contextProvider and passes it
 * with the held module to provideInputMethodManager, so each call yields whatever the module's
 * system-service lookup returns.
 */
package com.alnotix.android.ycb.di2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InputMethodManagerFactory implements Factory<InputMethodManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public InputMethodManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(module, contextProvider.get());
  }

  public static InputMethodManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new InputMethodManagerFactory(module, contextProvider);
  }

  /**
   * AppModule casts the service lookup result; a null from that lookup reaches checkNotNull here
   * and becomes a NullPointerException with the message.
   */
  public static InputMethodManager provideInputMethodManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideInputMethodManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
