/*
 * Gives an AliMessageReceiver its notification manager by writing a value from a provider straight
 * into its field. injectMembers fetches that value from the provider each time it runs and hands
 * it to the static setter, which can also be called on its own with a manager already in hand.
 */
package com.alnotix.android.ycb.push;

import android.app.NotificationManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AliMessageReceiverMembersInjector implements MembersInjector<AliMessageReceiver> {
  private final Provider<NotificationManager> notificationManagerProvider;

  public AliMessageReceiverMembersInjector(Provider<NotificationManager> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<AliMessageReceiver> create(Provider<NotificationManager> notificationManagerProvider) {
    return new AliMessageReceiverMembersInjector(notificationManagerProvider);
  }

  @Override
  public void injectMembers(AliMessageReceiver instance) {
    // The provider is asked anew on every injection, so the provider alone decides whether
    // receivers share one manager.
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.push.AliMessageReceiver.notificationManager")
  public static void injectNotificationManager(
      AliMessageReceiver instance, NotificationManager notificationManager) {
    // A plain field write, so the receiver's field must not be private for this to compile.
    instance.notificationManager = notificationManager;
  }
}
