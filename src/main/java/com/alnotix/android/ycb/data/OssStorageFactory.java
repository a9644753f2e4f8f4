/*
 * Dagger factory that builds OssStorage from a context provider and a credential provider. Each
 * get() call pulls both dependencies fresh and constructs a new instance; create wraps the
 * providers, and newInstance builds directly from ready values.
 */
package com.alnotix.android.ycb.data;

import android.content.Context;

import javax.inject.Provider;

public final class OssStorageFactory implements dagger.internal.Factory<OssStorage> {
  private final Provider<Context> contextProvider;
  private final Provider<StsCredentialProvider> credentialProvider;

  public OssStorageFactory(
      Provider<Context> contextProvider, Provider<StsCredentialProvider> credentialProvider) {
    this.contextProvider = contextProvider;
    this.credentialProvider = credentialProvider;
  }

  @Override
  public OssStorage get() {
    return newInstance(contextProvider.get(), credentialProvider.get());
  }

  public static OssStorageFactory create(
      Provider<Context> contextProvider, Provider<StsCredentialProvider> credentialProvider) {
    return new OssStorageFactory(contextProvider, credentialProvider);
  }

  /**
   * Static path for a caller that already holds both dependencies rather than their providers.
   */
  public static OssStorage newInstance(Context context, StsCredentialProvider credentialProvider) {
    return new OssStorage(context, credentialProvider);
  }
}
