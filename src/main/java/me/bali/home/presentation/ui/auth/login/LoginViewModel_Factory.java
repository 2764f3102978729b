/*
 * Creates LoginViewModel from an AuthUseCase. get asks the provider for a use case on every call
 * and passes it to newInstance, so each new ViewModel triggers its own provider lookup.
 */
package me.bali.home.presentation.ui.auth.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.usecase.interfaces.AuthUseCase;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthUseCase> useCaseProvider;

  public LoginViewModel_Factory(Provider<AuthUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthUseCase> useCaseProvider) {
    return new LoginViewModel_Factory(useCaseProvider);
  }

  public static LoginViewModel newInstance(AuthUseCase useCase) {
    return new LoginViewModel(useCase);
  }
}
