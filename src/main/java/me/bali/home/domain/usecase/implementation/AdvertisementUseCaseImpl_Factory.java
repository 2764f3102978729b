/*
 * Builds AdvertisementUseCaseImpl objects for injection from four repositories: advertisements,
 * conversations, user data and payments. Each provider is stored at construction, and every get()
 * resolves all four before calling the use case's constructor through newInstance(). create()
 * makes a new factory each time it is called, and the factory holds only the providers, never any
 * built instance.
 */
package me.bali.home.domain.usecase.implementation;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.AdvertisementRepository;
import me.bali.home.domain.repository.ConversationRepository;
import me.bali.home.domain.repository.PaymentsRepository;
import me.bali.home.domain.repository.UserDataRepository;

public final class AdvertisementUseCaseImpl_Factory implements Factory<AdvertisementUseCaseImpl> {
  private final Provider<AdvertisementRepository> advertisementRepositoryProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  /**
   * Providers are kept unresolved, so nothing is fetched until get() is called.
   */
  public AdvertisementUseCaseImpl_Factory(
      Provider<AdvertisementRepository> advertisementRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.advertisementRepositoryProvider = advertisementRepositoryProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public AdvertisementUseCaseImpl get() {
    // Arguments are evaluated left to right, so the providers are queried in the order
    // advertisement, conversation, user data, payments; if one throws, the later ones are not
    // called and no use case is built.
    return newInstance(advertisementRepositoryProvider.get(), conversationRepositoryProvider.get(), userDataRepositoryProvider.get(), paymentsRepositoryProvider.get());
  }

  public static AdvertisementUseCaseImpl_Factory create(
      Provider<AdvertisementRepository> advertisementRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new AdvertisementUseCaseImpl_Factory(advertisementRepositoryProvider, conversationRepositoryProvider, userDataRepositoryProvider, paymentsRepositoryProvider);
  }

  public static AdvertisementUseCaseImpl newInstance(AdvertisementRepository advertisementRepository,
      ConversationRepository conversationRepository, UserDataRepository userDataRepository,
      PaymentsRepository paymentsRepository) {
    return new AdvertisementUseCaseImpl(advertisementRepository, conversationRepository, userDataRepository, paymentsRepository);
  }
}
