/*
 * Creates MyAdvertisementsViewModel objects for Dagger from two providers, an advertisement use
 * case and a user data repository. get resolves both providers on every call and hands the results
 * to newInstance, which calls the view model's constructor. create wraps the constructor for
 * callers that hold providers, and newInstance serves callers that already have resolved objects.
 */
package me.bali.home.presentation.ui.main.my_ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;

public final class MyAdvertisementsViewModel_Factory implements Factory<MyAdvertisementsViewModel> {
  private final Provider<AdvertisementUseCase> advertisementsUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public MyAdvertisementsViewModel_Factory(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.advertisementsUseCaseProvider = advertisementsUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public MyAdvertisementsViewModel get() {
    // The use case is resolved before the repository, matching the constructor's parameter order,
    // and each call returns a separate view model.
    return newInstance(advertisementsUseCaseProvider.get(), userDataRepositoryProvider.get());
  }

  public static MyAdvertisementsViewModel_Factory create(
      Provider<AdvertisementUseCase> advertisementsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new MyAdvertisementsViewModel_Factory(advertisementsUseCaseProvider, userDataRepositoryProvider);
  }

  public static MyAdvertisementsViewModel newInstance(AdvertisementUseCase advertisementsUseCase,
      UserDataRepository userDataRepository) {
    return new MyAdvertisementsViewModel(advertisementsUseCase, userDataRepository);
  }
}
