/*
 * Supplies the Context's ClassLoader to Dagger; get resolves a Context from contextProvider on
 * each call, then delegates to the static provideClassLoader.
 */
package com.alnotix.android.ycb.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassLoaderFactory implements Factory<ClassLoader> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ClassLoaderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClassLoader get() {
    return provideClassLoader(module, contextProvider.get());
  }

  public static ClassLoaderFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ClassLoaderFactory(module, contextProvider);
  }

  /**
   * Calls AppModule.provideClassLoader and converts a null return into a NullPointerException
   * carrying the message, so callers of this method never receive null.
   */
  public static ClassLoader provideClassLoader(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideClassLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
