/*
 * Supplies HomeAdsViewModel instances from three providers: advertisement use case, config helper
 * and user data repository. The constructor stores the providers, and get() resolves them and
 * forwards the values to newInstance, which calls the view model constructor. create() is the
 * static way to build the factory, and newInstance allows direct construction when the
 * dependencies are already in hand.
 */
package me.bali.home.presentation.ui.main.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.ConfigHelper;
import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;

public final class HomeAdsViewModel_Factory implements Factory<HomeAdsViewModel> {
  private final Provider<AdvertisementUseCase> advertisementsUseCaseProvider;

  private final Provider<ConfigHelper> configHelperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public HomeAdsViewModel_Factory(Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<ConfigHelper> configHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.advertisementsUseCaseProvider = advertisementsUseCaseProvider;
    this.configHelperProvider = configHelperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public HomeAdsViewModel get() {
    // All three providers are queried on every call, in the constructor's parameter order. Each
    // get() therefore returns a new HomeAdsViewModel, and sharing of its dependencies follows
    // their providers' scopes.
    return newInstance(advertisementsUseCaseProvider.get(), configHelperProvider.get(), userDataRepositoryProvider.get());
  }

  public static HomeAdsViewModel_Factory create(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<ConfigHelper> configHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new HomeAdsViewModel_Factory(advertisementsUseCaseProvider, configHelperProvider, userDataRepositoryProvider);
  }

  public static HomeAdsViewModel newInstance(AdvertisementUseCase advertisementsUseCase,
      ConfigHelper configHelper, UserDataRepository userDataRepository) {
    // The argument order must stay use case, config helper, repository to match the
    // HomeAdsViewModel constructor.
    return new HomeAdsViewModel(advertisementsUseCase, configHelper, userDataRepository);
  }
}
