/*
 * Provides StsCredentialProvider instances for dependency injection. Each get call builds one with
 * the empty constructor, asks the provider for a service and injects it into the new instance.
 */
package com.alnotix.android.ycb.data;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StsCredentialProviderFactory implements Factory<StsCredentialProvider> {
  private final Provider<YcbService> apiServiceProvider;

  public StsCredentialProviderFactory(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StsCredentialProvider get() {
    StsCredentialProvider result = newInstance();
    // The service must be set before the instance is handed out, because getFederationToken uses
    // it on every call.
    StsCredentialProviderMembersInjector.injectApiService(result, apiServiceProvider.get());
    return result;
  }

  public static StsCredentialProviderFactory create(
      Provider<YcbService> apiServiceProvider) {
    return new StsCredentialProviderFactory(apiServiceProvider);
  }

  public static StsCredentialProvider newInstance() {
    return new StsCredentialProvider();
  }
}
