/*
 * Builds ConversationsUseCaseImpl objects for injection. The factory keeps providers for a
 * ConversationRepository and a UserDataRepository; get() resolves both, conversation first, and
 * hands them to newInstance(), which calls the constructor.
 */
package me.bali.home.domain.usecase.implementation;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.ConversationRepository;
import me.bali.home.domain.repository.UserDataRepository;

public final class ConversationsUseCaseImpl_Factory implements Factory<ConversationsUseCaseImpl> {
  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * Only stores the providers; no repository is requested until get() runs.
   */
  public ConversationsUseCaseImpl_Factory(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public ConversationsUseCaseImpl get() {
    return newInstance(conversationRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a shared one, since each instance is tied to
   * its own providers.
   */
  public static ConversationsUseCaseImpl_Factory create(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new ConversationsUseCaseImpl_Factory(conversationRepositoryProvider, userDataRepositoryProvider);
  }

  /**
   * Builds the use case straight from repositories the caller already has.
   */
  public static ConversationsUseCaseImpl newInstance(ConversationRepository conversationRepository,
      UserDataRepository userDataRepository) {
    return new ConversationsUseCaseImpl(conversationRepository, userDataRepository);
  }
}
