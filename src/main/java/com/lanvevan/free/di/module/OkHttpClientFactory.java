/*
 * Builds an OkHttpClient by taking a builder and a cache from their providers and passing both to
 * NetworkModule.provideOkHttpClient, which sets the cache on the builder and calls build. Each get
 * builds a new client from whatever builder and cache the providers return.
 */
package com.lanvevan.free.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Gives the OkHttpClient from NetworkModule.provideOkHttpClient, with the values of the providers passed to create.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // NetworkModule.provideCache gives a cache of 10 MiB (10 * 1024 * 1024 = 10,485,760 bytes)
    // under the http folder of the app cache directory.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(builderProvider.get(), cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(module, builderProvider, cacheProvider);
  }
}
