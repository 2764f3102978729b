/*
 * Supplies PaymentViewModel objects to Dagger from an advertisement use case provider and a
 * profile use case provider. get resolves both on every call and forwards them through newInstance
 * to the constructor. create builds the factory from providers, and newInstance is the direct
 * route when both use cases are already in hand.
 */
package me.bali.home.presentation.ui.main.payments.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;
import me.bali.home.domain.usecase.interfaces.ProfileUseCase;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<AdvertisementUseCase> advertisementsUseCaseProvider;

  private final Provider<ProfileUseCase> profileUseCaseProvider;

  public PaymentViewModel_Factory(Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<ProfileUseCase> profileUseCaseProvider) {
    this.advertisementsUseCaseProvider = advertisementsUseCaseProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
  }

  @Override
  public PaymentViewModel get() {
    // The order matches the constructor: advertisement use case first, profile use case second.
    // Each call returns a separate view model.
    return newInstance(advertisementsUseCaseProvider.get(), profileUseCaseProvider.get());
  }

  public static PaymentViewModel_Factory create(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<ProfileUseCase> profileUseCaseProvider) {
    return new PaymentViewModel_Factory(advertisementsUseCaseProvider, profileUseCaseProvider);
  }

  public static PaymentViewModel newInstance(AdvertisementUseCase advertisementsUseCase,
      ProfileUseCase profileUseCase) {
    return new PaymentViewModel(advertisementsUseCase, profileUseCase);
  }
}
