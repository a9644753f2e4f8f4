/*
 * Fills the notificationManager field of a ShipmentDetailActivity through Dagger's
 * MembersInjector. The constructor, or create, keeps a Provider. injectMembers asks that Provider
 * for a NotificationManager and writes it through injectNotificationManager, which callers can
 * also use to pass in a value of their own.
 */
package com.alnotix.android.ycb.ui;

import android.app.NotificationManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets ShipmentDetailActivity.notificationManager.
 */
public final class ShipmentDetailActivityMembersInjector
    implements MembersInjector<ShipmentDetailActivity> {
  private final Provider<NotificationManager> notificationManagerProvider;

  public ShipmentDetailActivityMembersInjector(
      Provider<NotificationManager> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<ShipmentDetailActivity> create(
      Provider<NotificationManager> notificationManagerProvider) {
    return new ShipmentDetailActivityMembersInjector(notificationManagerProvider);
  }

  @Override
  public void injectMembers(ShipmentDetailActivity instance) {
    // get() is called on every injection, so the Provider's own scoping decides whether separate
    // activity instances share one manager.
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.ShipmentDetailActivity.notificationManager")
  public static void injectNotificationManager(ShipmentDetailActivity instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
