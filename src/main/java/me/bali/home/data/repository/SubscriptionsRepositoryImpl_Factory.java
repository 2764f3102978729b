/*
 * Creates SubscriptionsRepositoryImpl objects for Dagger's object graph from an API client
 * provider and a coroutine dispatcher provider. create wraps both, and get resolves them and hands
 * the values to newInstance, which only calls the constructor.
 */
package me.bali.home.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import me.bali.home.data.network.api.API;

public final class SubscriptionsRepositoryImpl_Factory implements Factory<SubscriptionsRepositoryImpl> {
  private final Provider<API> apiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SubscriptionsRepositoryImpl_Factory(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apiProvider = apiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SubscriptionsRepositoryImpl get() {
    // The API provider is resolved before the dispatcher provider, and a new repository comes back
    // on every call because none is cached.
    return newInstance(apiProvider.get(), ioDispatcherProvider.get());
  }

  public static SubscriptionsRepositoryImpl_Factory create(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SubscriptionsRepositoryImpl_Factory(apiProvider, ioDispatcherProvider);
  }

  public static SubscriptionsRepositoryImpl newInstance(API api, CoroutineDispatcher ioDispatcher) {
    return new SubscriptionsRepositoryImpl(api, ioDispatcher);
  }
}
