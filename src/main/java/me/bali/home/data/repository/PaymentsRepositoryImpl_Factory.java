/*
 * Builds PaymentsRepositoryImpl objects for Dagger's object graph from an API client provider and
 * a coroutine dispatcher provider. create stores the providers, and get resolves them for
 * newInstance.
 */
package me.bali.home.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import me.bali.home.data.network.api.API;

public final class PaymentsRepositoryImpl_Factory implements Factory<PaymentsRepositoryImpl> {
  private final Provider<API> apiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PaymentsRepositoryImpl_Factory(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apiProvider = apiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PaymentsRepositoryImpl get() {
    // Every call resolves both providers anew and constructs a separate repository, because no
    // result is kept.
    return newInstance(apiProvider.get(), ioDispatcherProvider.get());
  }

  public static PaymentsRepositoryImpl_Factory create(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PaymentsRepositoryImpl_Factory(apiProvider, ioDispatcherProvider);
  }

  /**
   * Usable without any providers, for example when both values are already at hand.
   */
  public static PaymentsRepositoryImpl newInstance(API api, CoroutineDispatcher ioDispatcher) {
    return new PaymentsRepositoryImpl(api, ioDispatcher);
  }
}
