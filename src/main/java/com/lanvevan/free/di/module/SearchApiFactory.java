/*
 * Builds the Retrofit for the suggestions host by calling NetworkModule.provideSearchApi with a
 * client from the provider. The base URL comes from the default shared preferences under
 * SUGGEST_API_URL, falling back to the remote config value and then to the fixed fallback. It is
 * rebuilt on every get.
 */
package com.lanvevan.free.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Gives the Retrofit from NetworkModule.provideSearchApi, with the values of the providers passed to create.
 */
public final class SearchApiFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SearchApiFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideSearchApi(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new SearchApiFactory(module, okHttpClientProvider);
  }
}
