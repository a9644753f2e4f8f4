/*
 * Keeps one Provider per field. Each injectMembers call asks each provider for a value and writes
 * it straight into DriverActivity's package-visible field. The static inject methods make the same
 * assignment without an injector instance. Whether get returns a shared object or a new one
 * depends on how the provider is bound.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.YcbService;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects DriverActivity with the booking service and the image loader.
 */
public final class DriverActivityMembersInjector implements MembersInjector<DriverActivity> {
  private final Provider<YcbService> apiServiceProvider;

  private final Provider<Picasso> picassoProvider;

  public DriverActivityMembersInjector(Provider<YcbService> apiServiceProvider,
      Provider<Picasso> picassoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<DriverActivity> create(Provider<YcbService> apiServiceProvider,
      Provider<Picasso> picassoProvider) {
    return new DriverActivityMembersInjector(apiServiceProvider, picassoProvider);
  }

  @Override
  public void injectMembers(DriverActivity instance) {
    // The service is set before the image loader, one get per provider for each injected activity.
    injectApiService(instance, apiServiceProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * The annotation names the field that the method writes, which differs from the method's own
   * name.
   */
  @InjectedFieldSignature("com.alnotix.android.ycb.ui.DriverActivity.bookingService")
  public static void injectApiService(DriverActivity instance, YcbService apiService) {
    instance.bookingService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.DriverActivity.imageLoader")
  public static void injectPicasso(DriverActivity instance, Picasso picasso) {
    instance.imageLoader = picasso;
  }
}
