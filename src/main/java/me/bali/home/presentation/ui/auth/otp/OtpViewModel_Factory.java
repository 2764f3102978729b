/*
 * Creates OtpViewModel from an AuthUseCase. get requests a use case from the provider each time it
 * runs and forwards it to newInstance, the single place that calls the ViewModel constructor.
 */
package me.bali.home.presentation.ui.auth.otp;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.usecase.interfaces.AuthUseCase;

public final class OtpViewModel_Factory implements Factory<OtpViewModel> {
  private final Provider<AuthUseCase> useCaseProvider;

  public OtpViewModel_Factory(Provider<AuthUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public OtpViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  public static OtpViewModel_Factory create(Provider<AuthUseCase> useCaseProvider) {
    return new OtpViewModel_Factory(useCaseProvider);
  }

  public static OtpViewModel newInstance(AuthUseCase useCase) {
    return new OtpViewModel(useCase);
  }
}
