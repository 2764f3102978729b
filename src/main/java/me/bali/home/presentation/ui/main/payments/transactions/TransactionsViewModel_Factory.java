/*
 * Supplies TransactionsViewModel instances built on an AdvertisementRepository taken straight from
 * a Provider, with no use case in between. get() resolves the repository again on each call and
 * delegates to newInstance. create builds the factory from the provider, and newInstance can be
 * called directly when a repository is already at hand.
 */
package me.bali.home.presentation.ui.main.payments.transactions;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.AdvertisementRepository;

public final class TransactionsViewModel_Factory implements Factory<TransactionsViewModel> {
  private final Provider<AdvertisementRepository> advertisementRepositoryProvider;

  public TransactionsViewModel_Factory(
      Provider<AdvertisementRepository> advertisementRepositoryProvider) {
    this.advertisementRepositoryProvider = advertisementRepositoryProvider;
  }

  @Override
  public TransactionsViewModel get() {
    return newInstance(advertisementRepositoryProvider.get());
  }

  public static TransactionsViewModel_Factory create(
      Provider<AdvertisementRepository> advertisementRepositoryProvider) {
    return new TransactionsViewModel_Factory(advertisementRepositoryProvider);
  }

  public static TransactionsViewModel newInstance(AdvertisementRepository advertisementRepository) {
    return new TransactionsViewModel(advertisementRepository);
  }
}
