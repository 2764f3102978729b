/*
 * Produces MyAdsDetailsViewModel objects for Dagger from an advertisement use case provider and a
 * user data repository provider. The providers are held unresolved until get, which fetches both
 * on every call and passes them through newInstance to the constructor. create is the static way
 * to build the factory, and newInstance is the direct path when both objects are already resolved.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;

public final class MyAdsDetailsViewModel_Factory implements Factory<MyAdsDetailsViewModel> {
  private final Provider<AdvertisementUseCase> advertisementsUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public MyAdsDetailsViewModel_Factory(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.advertisementsUseCaseProvider = advertisementsUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public MyAdsDetailsViewModel get() {
    // Both dependencies are fetched again on each call, so two calls give two view models that
    // share dependencies only if their providers do.
    return newInstance(advertisementsUseCaseProvider.get(), userDataRepositoryProvider.get());
  }

  public static MyAdsDetailsViewModel_Factory create(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new MyAdsDetailsViewModel_Factory(advertisementsUseCaseProvider, userDataRepositoryProvider);
  }

  public static MyAdsDetailsViewModel newInstance(AdvertisementUseCase advertisementsUseCase,
      UserDataRepository userDataRepository) {
    return new MyAdsDetailsViewModel(advertisementsUseCase, userDataRepository);
  }
}
