package com.alnotix.android.ycb.di2;

import com.alnotix.android.ycb.data.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ApiService, built from the i.z client supplied by clientProvider; each get
 * call asks the provider again.
 */
public final class RepositoryFactory implements Factory<ApiService> {
  private final AppModule2 module;

  private final Provider<i.z> clientProvider;

  public RepositoryFactory(AppModule2 module, Provider<i.z> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    return provideRepository(module, clientProvider.get());
  }

  public static RepositoryFactory create(AppModule2 module, Provider<i.z> clientProvider) {
    return new RepositoryFactory(module, clientProvider);
  }

  /**
   * The module must return non-null; a null result throws here rather than reaching injection
   * sites as a missing repository.
   */
  public static ApiService provideRepository(AppModule2 instance, i.z client) {
    return Preconditions.checkNotNull(instance.provideRepository(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
