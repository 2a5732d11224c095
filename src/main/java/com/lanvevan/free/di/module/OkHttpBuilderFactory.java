/*
 * Hands out a new OkHttpClient.Builder from NetworkModule.provideOkHttpBuilder on each get, with a
 * 15-second connect timeout and 20-second read and write timeouts. Since each call gives a fresh
 * builder, settings a caller adds to one do not reach later builders.
 */
package com.lanvevan.free.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Gives the OkHttpClient.Builder from NetworkModule.provideOkHttpBuilder.
 */
public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public OkHttpBuilderFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {
    return new OkHttpBuilderFactory(module);
  }
}
