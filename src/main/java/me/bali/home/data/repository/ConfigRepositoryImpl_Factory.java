/*
 * Builds ConfigRepositoryImpl objects for Dagger's object graph from an API client provider and a
 * coroutine dispatcher provider. create keeps the providers, and get resolves them and hands the
 * values to newInstance, which calls the constructor.
 */
package me.bali.home.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import me.bali.home.data.network.api.API;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  private final Provider<API> apiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ConfigRepositoryImpl_Factory(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apiProvider = apiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    // No instance is cached, so repeated calls create separate repositories, which may still share
    // the API and dispatcher if their providers are scoped.
    return newInstance(apiProvider.get(), ioDispatcherProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ConfigRepositoryImpl_Factory(apiProvider, ioDispatcherProvider);
  }

  public static ConfigRepositoryImpl newInstance(API api, CoroutineDispatcher ioDispatcher) {
    return new ConfigRepositoryImpl(api, ioDispatcher);
  }
}
