/*
 * Builds PromoteViewModel instances for Dagger. The factory holds one Provider for each
 * constructor dependency. Each get() call pulls a value from every provider and passes them to
 * newInstance, which calls the constructor directly. The static create method wraps the providers
 * into a factory, and newInstance lets a caller that already holds the dependencies skip the
 * providers.
 */
package me.bali.home.presentation.ui.main.payments.promotion;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;
import me.bali.home.domain.usecase.interfaces.ProfileUseCase;

public final class PromoteViewModel_Factory implements Factory<PromoteViewModel> {
  private final Provider<AdvertisementUseCase> advertisementsUseCaseProvider;

  private final Provider<ProfileUseCase> profileUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PromoteViewModel_Factory(Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<ProfileUseCase> profileUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.advertisementsUseCaseProvider = advertisementsUseCaseProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PromoteViewModel get() {
    // The providers are asked in the constructor's argument order. Nothing is cached here, so
    // whether each get() returns a new or a shared object depends on how that binding is scoped in
    // the component.
    return newInstance(advertisementsUseCaseProvider.get(), profileUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static PromoteViewModel_Factory create(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<ProfileUseCase> profileUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PromoteViewModel_Factory(advertisementsUseCaseProvider, profileUseCaseProvider, savedStateHandleProvider);
  }

  public static PromoteViewModel newInstance(AdvertisementUseCase advertisementsUseCase,
      ProfileUseCase profileUseCase, SavedStateHandle savedStateHandle) {
    return new PromoteViewModel(advertisementsUseCase, profileUseCase, savedStateHandle);
  }
}
