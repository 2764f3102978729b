/*
 * Builds ChatRepositoryImpl objects for Dagger's object graph from a chat API provider and a
 * coroutine dispatcher provider. create stores both providers, and get resolves them and passes
 * the values to newInstance, which only calls the constructor.
 */
package me.bali.home.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import me.bali.home.data.network.chat.ChatAPI;

public final class ChatRepositoryImpl_Factory implements Factory<ChatRepositoryImpl> {
  private final Provider<ChatAPI> chatApiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ChatRepositoryImpl_Factory(Provider<ChatAPI> chatApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.chatApiProvider = chatApiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ChatRepositoryImpl get() {
    // Both providers are asked again on each call and no instance is kept, so every call yields a
    // new repository.
    return newInstance(chatApiProvider.get(), ioDispatcherProvider.get());
  }

  public static ChatRepositoryImpl_Factory create(Provider<ChatAPI> chatApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ChatRepositoryImpl_Factory(chatApiProvider, ioDispatcherProvider);
  }

  public static ChatRepositoryImpl newInstance(ChatAPI chatApi, CoroutineDispatcher ioDispatcher) {
    return new ChatRepositoryImpl(chatApi, ioDispatcher);
  }
}
