/*
 * Builds AuthRepositoryImpl objects for Dagger's object graph from three providers: the main API
 * client, the chat API client and a coroutine dispatcher. create wraps the providers once, and
 * each get resolves all three and passes them to newInstance, which calls the constructor.
 */
package me.bali.home.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import me.bali.home.data.network.api.API;
import me.bali.home.data.network.chat.ChatAPI;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<API> apiProvider;

  private final Provider<ChatAPI> chatAPIProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AuthRepositoryImpl_Factory(Provider<API> apiProvider, Provider<ChatAPI> chatAPIProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apiProvider = apiProvider;
    this.chatAPIProvider = chatAPIProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // The providers are resolved in constructor order on every call and nothing is kept, so each
    // call returns a new repository.
    return newInstance(apiProvider.get(), chatAPIProvider.get(), ioDispatcherProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<API> apiProvider,
      Provider<ChatAPI> chatAPIProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AuthRepositoryImpl_Factory(apiProvider, chatAPIProvider, ioDispatcherProvider);
  }

  public static AuthRepositoryImpl newInstance(API api, ChatAPI chatApi,
      CoroutineDispatcher ioDispatcher) {
    return new AuthRepositoryImpl(api, chatApi, ioDispatcher);
  }
}
