/*
 * Builds UserDataRepositoryImpl objects for Dagger's object graph from a provider of a Preferences
 * DataStore and a provider of a coroutine dispatcher. create keeps the providers, and get resolves
 * both and passes them to newInstance, which calls the constructor.
 */
package me.bali.home.data.repository.user_data;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UserDataRepositoryImpl_Factory implements Factory<UserDataRepositoryImpl> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public UserDataRepositoryImpl_Factory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public UserDataRepositoryImpl get() {
    // Each call makes a new repository, and the repositories share a DataStore only when the
    // DataStore provider hands back the same instance.
    return newInstance(dataStoreProvider.get(), ioDispatcherProvider.get());
  }

  public static UserDataRepositoryImpl_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UserDataRepositoryImpl_Factory(dataStoreProvider, ioDispatcherProvider);
  }

  public static UserDataRepositoryImpl newInstance(DataStore<Preferences> dataStore,
      CoroutineDispatcher ioDispatcher) {
    return new UserDataRepositoryImpl(dataStore, ioDispatcher);
  }
}
