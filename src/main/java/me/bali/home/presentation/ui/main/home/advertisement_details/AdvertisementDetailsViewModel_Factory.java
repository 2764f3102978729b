/*
 * Supplies AdvertisementDetailsViewModel instances from two providers: advertisement use case and
 * user data repository. get() resolves both on each call and passes them to newInstance, which
 * invokes the constructor. create() builds the factory from providers, and newInstance serves code
 * that already has the two dependencies.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;

public final class AdvertisementDetailsViewModel_Factory implements Factory<AdvertisementDetailsViewModel> {
  private final Provider<AdvertisementUseCase> advertisementsUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public AdvertisementDetailsViewModel_Factory(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.advertisementsUseCaseProvider = advertisementsUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public AdvertisementDetailsViewModel get() {
    // Both providers are read at every call, so each get() produces a new view model. Whether the
    // use case and repository are shared depends on how their providers are scoped.
    return newInstance(advertisementsUseCaseProvider.get(), userDataRepositoryProvider.get());
  }

  public static AdvertisementDetailsViewModel_Factory create(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new AdvertisementDetailsViewModel_Factory(advertisementsUseCaseProvider, userDataRepositoryProvider);
  }

  public static AdvertisementDetailsViewModel newInstance(AdvertisementUseCase advertisementsUseCase,
      UserDataRepository userDataRepository) {
    // The parameter order, use case first and repository second, must match the
    // AdvertisementDetailsViewModel constructor.
    return new AdvertisementDetailsViewModel(advertisementsUseCase, userDataRepository);
  }
}
