/*
 * Builds ConversationRepositoryImpl objects for Dagger's object graph from a chat API provider and
 * a coroutine dispatcher provider. create keeps the providers, and get resolves them and passes
 * the values to newInstance.
 */
package me.bali.home.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import me.bali.home.data.network.chat.ChatAPI;

public final class ConversationRepositoryImpl_Factory implements Factory<ConversationRepositoryImpl> {
  private final Provider<ChatAPI> chatAPIProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ConversationRepositoryImpl_Factory(Provider<ChatAPI> chatAPIProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.chatAPIProvider = chatAPIProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ConversationRepositoryImpl get() {
    // Each call resolves both providers again and returns a new repository, since nothing is
    // cached here.
    return newInstance(chatAPIProvider.get(), ioDispatcherProvider.get());
  }

  public static ConversationRepositoryImpl_Factory create(Provider<ChatAPI> chatAPIProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ConversationRepositoryImpl_Factory(chatAPIProvider, ioDispatcherProvider);
  }

  /**
   * The parameter named api takes the chat API client, the same value that chatAPIProvider
   * supplies in get.
   */
  public static ConversationRepositoryImpl newInstance(ChatAPI api,
      CoroutineDispatcher ioDispatcher) {
    return new ConversationRepositoryImpl(api, ioDispatcher);
  }
}
