/*
 * Builds the Retrofit for the app's backend via NetworkModule.provideRetrofit, which, unlike the
 * other two Retrofit methods, reads the base URL from the injected PreferenceStore under API_URL.
 * The URL is resolved in the same order: the preference first, then the remote config value, then
 * the fallback. It is then trimmed and given a trailing slash.
 */
package com.lanvevan.free.di.module;

import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Gives the Retrofit from NetworkModule.provideRetrofit, with the values of the providers passed to create.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory(NetworkModule module, Provider<PreferenceStore> preferenceStoreProvider, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get rebuilds the Retrofit, so a value written to API_URL later is used by the next get,
    // not by instances already made.
    return Preconditions.checkNotNull(
        module.provideRetrofit(preferenceStoreProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<PreferenceStore> preferenceStoreProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(module, preferenceStoreProvider, okHttpClientProvider);
  }
}
