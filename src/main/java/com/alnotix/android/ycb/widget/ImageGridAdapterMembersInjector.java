/*
 * Fills the picasso and ossService fields that ImageGridAdapter's getView reads. injectMembers
 * asks each Provider for a value on every call, while the two static inject methods each set one
 * field from a value the caller already holds.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.data.OssStorage;

import javax.inject.Provider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

/**
 * Supplies ImageGridAdapter with Picasso for stored images and OssStorage for scaling local files.
 */
public final class ImageGridAdapterMembersInjector implements MembersInjector<ImageGridAdapter> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<OssStorage> ossServiceProvider;

  public ImageGridAdapterMembersInjector(Provider<Picasso> picassoProvider,
      Provider<OssStorage> ossServiceProvider) {
    this.picassoProvider = picassoProvider;
    this.ossServiceProvider = ossServiceProvider;
  }

  public static MembersInjector<ImageGridAdapter> create(
      Provider<Picasso> picassoProvider,
      Provider<OssStorage> ossServiceProvider) {
    return new ImageGridAdapterMembersInjector(picassoProvider, ossServiceProvider);
  }

  @Override
  public void injectMembers(ImageGridAdapter instance) {
    // Neither field depends on the other, so the order of the two assignments does not matter.
    // Each get() gives a new or a shared instance, as the provider's binding decides.
    instance.picasso = picassoProvider.get();
    instance.ossService = ossServiceProvider.get();
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.ImageGridAdapter.picasso")
  public static void injectPicasso(ImageGridAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.ImageGridAdapter.ossService")
  public static void injectOssService(ImageGridAdapter instance, OssStorage ossService) {
    instance.ossService = ossService;
  }
}
