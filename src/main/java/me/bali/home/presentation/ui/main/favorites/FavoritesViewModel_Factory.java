/*
 * Supplies FavoritesViewModel instances to the dependency graph. It keeps one Provider for each
 * constructor argument, and each get() call pulls a current value from both and hands them to
 * newInstance. create() wires the factory from providers, while newInstance builds the view model
 * from dependencies the caller already holds.
 */
package me.bali.home.presentation.ui.main.favorites;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<AdvertisementUseCase> advertisementsUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public FavoritesViewModel_Factory(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.advertisementsUseCaseProvider = advertisementsUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // Each call asks both providers again and returns a new FavoritesViewModel, so whether the use
    // case and repository are shared or new depends on how those providers are scoped.
    return newInstance(advertisementsUseCaseProvider.get(), userDataRepositoryProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new FavoritesViewModel_Factory(advertisementsUseCaseProvider, userDataRepositoryProvider);
  }

  public static FavoritesViewModel newInstance(AdvertisementUseCase advertisementsUseCase,
      UserDataRepository userDataRepository) {
    return new FavoritesViewModel(advertisementsUseCase, userDataRepository);
  }
}
