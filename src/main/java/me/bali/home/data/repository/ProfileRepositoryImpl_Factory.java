/*
 * Creates ProfileRepositoryImpl objects for Dagger's object graph out of an API client provider
 * and a coroutine dispatcher provider. create stores them, and get resolves both and passes the
 * values to newInstance, which calls the constructor.
 */
package me.bali.home.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import me.bali.home.data.network.api.API;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<API> apiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ProfileRepositoryImpl_Factory(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apiProvider = apiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    // Nothing is memoised, so each call gives a new repository built from whatever the providers
    // return at that moment.
    return newInstance(apiProvider.get(), ioDispatcherProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(Provider<API> apiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProfileRepositoryImpl_Factory(apiProvider, ioDispatcherProvider);
  }

  public static ProfileRepositoryImpl newInstance(API api, CoroutineDispatcher ioDispatcher) {
    return new ProfileRepositoryImpl(api, ioDispatcher);
  }
}
