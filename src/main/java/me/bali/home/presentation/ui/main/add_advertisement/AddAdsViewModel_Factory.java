/*
 * Builds AddAdsViewModel from an AdvertisementUseCase, a ConfigHelper and a
 * SavingAdvertisementHelper. The three providers are stored at construction and read only when get
 * is called. get passes their current values, in constructor order, to newInstance; create is a
 * static alias for the constructor.
 */
package me.bali.home.presentation.ui.main.add_advertisement;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.ConfigHelper;
import me.bali.home.domain.helpers.SavingAdvertisementHelper;
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;

public final class AddAdsViewModel_Factory implements Factory<AddAdsViewModel> {
  private final Provider<AdvertisementUseCase> advertisementsUseCaseProvider;

  private final Provider<ConfigHelper> configHelperProvider;

  private final Provider<SavingAdvertisementHelper> savingAdvertisementHelperProvider;

  public AddAdsViewModel_Factory(Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<ConfigHelper> configHelperProvider,
      Provider<SavingAdvertisementHelper> savingAdvertisementHelperProvider) {
    this.advertisementsUseCaseProvider = advertisementsUseCaseProvider;
    this.configHelperProvider = configHelperProvider;
    this.savingAdvertisementHelperProvider = savingAdvertisementHelperProvider;
  }

  @Override
  public AddAdsViewModel get() {
    // The argument order must match newInstance and the AddAdsViewModel constructor. Because the
    // three types differ, a swapped argument fails to compile instead of binding the wrong value.
    return newInstance(advertisementsUseCaseProvider.get(), configHelperProvider.get(), savingAdvertisementHelperProvider.get());
  }

  public static AddAdsViewModel_Factory create(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<ConfigHelper> configHelperProvider,
      Provider<SavingAdvertisementHelper> savingAdvertisementHelperProvider) {
    return new AddAdsViewModel_Factory(advertisementsUseCaseProvider, configHelperProvider, savingAdvertisementHelperProvider);
  }

  /**
   * This is static so code that already holds the three dependencies can build the ViewModel
   * without providers.
   */
  public static AddAdsViewModel newInstance(AdvertisementUseCase advertisementsUseCase,
      ConfigHelper configHelper, SavingAdvertisementHelper savingAdvertisementHelper) {
    return new AddAdsViewModel(advertisementsUseCase, configHelper, savingAdvertisementHelper);
  }
}
