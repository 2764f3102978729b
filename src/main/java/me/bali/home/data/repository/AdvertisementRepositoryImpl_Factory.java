/*
 * Builds AdvertisementRepositoryImpl objects for Dagger's object graph from a provider of the API
 * client and a provider of a coroutine dispatcher. create wraps the providers, and get resolves
 * them and hands the values to newInstance, which only calls the constructor.
 */
package me.bali.home.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import me.bali.home.data.network.api.API;

public final class AdvertisementRepositoryImpl_Factory implements Factory<AdvertisementRepositoryImpl> {
  private final Provider<API> apiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AdvertisementRepositoryImpl_Factory(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apiProvider = apiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AdvertisementRepositoryImpl get() {
    // Nothing is cached, so each call makes a new repository; whether the API and dispatcher are
    // shared between repositories depends on how their providers are scoped.
    return newInstance(apiProvider.get(), ioDispatcherProvider.get());
  }

  public static AdvertisementRepositoryImpl_Factory create(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AdvertisementRepositoryImpl_Factory(apiProvider, ioDispatcherProvider);
  }

  public static AdvertisementRepositoryImpl newInstance(API api,
      CoroutineDispatcher ioDispatcher) {
    return new AdvertisementRepositoryImpl(api, ioDispatcher);
  }
}
