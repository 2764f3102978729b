/*
 * Builds ChatUseCaseImpl objects for injection from a ChatRepository and a UserDataRepository,
 * each held as a provider until get() resolves both and passes them to newInstance().
 */
package me.bali.home.domain.usecase.implementation;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.ChatRepository;
import me.bali.home.domain.repository.UserDataRepository;

public final class ChatUseCaseImpl_Factory implements Factory<ChatUseCaseImpl> {
  private final Provider<ChatRepository> chatRepositoryImplProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public ChatUseCaseImpl_Factory(Provider<ChatRepository> chatRepositoryImplProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.chatRepositoryImplProvider = chatRepositoryImplProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public ChatUseCaseImpl get() {
    // The chat repository is fetched before the user data repository; each call to get() fetches
    // both again and returns a new use case.
    return newInstance(chatRepositoryImplProvider.get(), userDataRepositoryProvider.get());
  }

  public static ChatUseCaseImpl_Factory create(
      Provider<ChatRepository> chatRepositoryImplProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new ChatUseCaseImpl_Factory(chatRepositoryImplProvider, userDataRepositoryProvider);
  }

  /**
   * Parameter order mirrors the use case's constructor: chat repository first, then user data.
   */
  public static ChatUseCaseImpl newInstance(ChatRepository chatRepository,
      UserDataRepository userDataRepository) {
    return new ChatUseCaseImpl(chatRepository, userDataRepository);
  }
}
