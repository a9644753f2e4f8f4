/*
 * Fills a CompanyImageAdapter's Picasso loader and OssStorage fields, either both at once from the
 * providers in injectMembers or one at a time through the static setters.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.data.OssStorage;

import javax.inject.Provider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class CompanyImageAdapterMembersInjector implements MembersInjector<CompanyImageAdapter> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<OssStorage> ossServiceProvider;

  public CompanyImageAdapterMembersInjector(Provider<Picasso> picassoProvider,
      Provider<OssStorage> ossServiceProvider) {
    this.picassoProvider = picassoProvider;
    this.ossServiceProvider = ossServiceProvider;
  }

  public static MembersInjector<CompanyImageAdapter> create(
      Provider<Picasso> picassoProvider,
      Provider<OssStorage> ossServiceProvider) {
    return new CompanyImageAdapterMembersInjector(picassoProvider, ossServiceProvider);
  }

  /**
   * Each call reads both providers afresh. getView needs picasso for Long items and ossService for
   * String items, so both must be set before rows are drawn.
   */
  @Override
  public void injectMembers(CompanyImageAdapter instance) {
    instance.picasso = picassoProvider.get();
    instance.ossService = ossServiceProvider.get();
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CompanyImageAdapter.picasso")
  public static void injectPicasso(CompanyImageAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.CompanyImageAdapter.ossService")
  public static void injectOssService(CompanyImageAdapter instance, OssStorage ossService) {
    instance.ossService = ossService;
  }
}
