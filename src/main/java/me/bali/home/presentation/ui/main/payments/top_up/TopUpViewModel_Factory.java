/*
 * Creates TopUpViewModel objects from a single ProfileUseCase provider. get() asks the provider
 * for a use case on each call and hands it to newInstance. create and newInstance are static entry
 * points for building the factory or the view model directly.
 */
package me.bali.home.presentation.ui.main.payments.top_up;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.usecase.interfaces.ProfileUseCase;

public final class TopUpViewModel_Factory implements Factory<TopUpViewModel> {
  private final Provider<ProfileUseCase> useCaseProvider;

  public TopUpViewModel_Factory(Provider<ProfileUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public TopUpViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  public static TopUpViewModel_Factory create(Provider<ProfileUseCase> useCaseProvider) {
    return new TopUpViewModel_Factory(useCaseProvider);
  }

  public static TopUpViewModel newInstance(ProfileUseCase useCase) {
    return new TopUpViewModel(useCase);
  }
}
