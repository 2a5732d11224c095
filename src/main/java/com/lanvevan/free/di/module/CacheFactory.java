/*
 * Adapts NetworkModule's cache method to Dagger's Factory interface. Each get() reads the context
 * provider and calls provideCache again, and nothing is cached in this class.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Gives the Cache from NetworkModule.provideCache, with the values of the providers passed to create.
 */
public final class CacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * These asserts check only when Java assertions are enabled.
   */
  public CacheFactory(NetworkModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // If provideCache returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(NetworkModule module, Provider<Context> contextProvider) {
    return new CacheFactory(module, contextProvider);
  }
}
