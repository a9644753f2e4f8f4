/*
 * Dagger factory for NotificationManager: get resolves the Context through contextProvider, then
 * the static provideNotificationManager asks AppModule for the notification service and checks the
 * result.
 */
package com.alnotix.android.ycb.di2;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public NotificationManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module, contextProvider.get());
  }

  public static NotificationManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new NotificationManagerFactory(module, contextProvider);
  }

  /**
   * Null is rejected with a NullPointerException carrying the message, so a failed service lookup
   * surfaces when the object is provided rather than at its first use.
   */
  public static NotificationManager provideNotificationManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
