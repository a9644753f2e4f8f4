/*
 * Assigns the apiService field on an StsCredentialProvider that already exists. injectMembers
 * fetches the service from its provider when it is called. The static injectApiService is shared
 * with the factory, which passes a service it already holds.
 */
package com.alnotix.android.ycb.data;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class StsCredentialProviderMembersInjector
    implements MembersInjector<StsCredentialProvider> {
  private final Provider<YcbService> apiServiceProvider;

  public StsCredentialProviderMembersInjector(Provider<YcbService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(StsCredentialProvider instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static MembersInjector<StsCredentialProvider> create(
      Provider<YcbService> apiServiceProvider) {
    return new StsCredentialProviderMembersInjector(apiServiceProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.core.StsCredentialProvider.apiService")
  public static void injectApiService(
      StsCredentialProvider instance,
      YcbService apiService) {
    // The direct field write works because apiService is protected and this class shares its
    // package.
    instance.apiService = apiService;
  }
}
