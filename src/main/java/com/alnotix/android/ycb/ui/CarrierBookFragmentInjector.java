/*
 * A Dagger members injector for CarrierBookFragment that holds one provider per injected field.
 * injectMembers takes a value from each provider and writes it straight into the fragment's
 * fields. The static inject methods set a single field, and @InjectedFieldSignature records which
 * field each one targets. Every injectMembers call asks the providers again, so whether instances
 * are shared depends on the scopes of their bindings.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.FileUploadApi;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class CarrierBookFragmentInjector implements MembersInjector<CarrierBookFragment> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<YcbService> apiServiceProvider;

  private final Provider<FileUploadApi> aliyunOssServiceProvider;

  public CarrierBookFragmentInjector(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<FileUploadApi> aliyunOssServiceProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.aliyunOssServiceProvider = aliyunOssServiceProvider;
  }

  /**
   * Static factory equal to the constructor, for generated component code.
   */
  public static MembersInjector<CarrierBookFragment> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<YcbService> apiServiceProvider,
      Provider<FileUploadApi> aliyunOssServiceProvider) {
    return new CarrierBookFragmentInjector(
        okHttpClientProvider, apiServiceProvider, aliyunOssServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CarrierBookFragment.aliyunOssService")
  public static void injectAliyunOssService(
      CarrierBookFragment instance, FileUploadApi aliyunOssService) {
    instance.aliyunOssService = aliyunOssService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CarrierBookFragment.apiService")
  public static void injectApiService(CarrierBookFragment instance, YcbService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.CarrierBookFragment.okHttpClient")
  public static void injectOkHttpClient(CarrierBookFragment instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  @Override
  public void injectMembers(CarrierBookFragment instance) {
    // The three assignments are independent, so their order matters only to providers with side
    // effects in get.
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAliyunOssService(instance, aliyunOssServiceProvider.get());
  }
}
