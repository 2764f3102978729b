/*
 * Builds SubscriptionsViewModel instances for Dagger from three providers. The constructor only
 * stores the providers. get() resolves each one and passes the results to newInstance in the order
 * of the view model constructor's parameters. create is the static way to build the factory, and
 * newInstance builds the view model directly from dependencies that are already resolved.
 */
package me.bali.home.presentation.ui.main.subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.ConfigHelper;
import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.SubscriptionsUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsViewModel_Factory implements Factory<SubscriptionsViewModel> {
  private final Provider<SubscriptionsUseCase> subscriptionsUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ConfigHelper> configHelperProvider;

  public SubscriptionsViewModel_Factory(
      Provider<SubscriptionsUseCase> subscriptionsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ConfigHelper> configHelperProvider) {
    this.subscriptionsUseCaseProvider = subscriptionsUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.configHelperProvider = configHelperProvider;
  }

  @Override
  public SubscriptionsViewModel get() {
    // The factory caches nothing, so each call asks every provider again and builds a new view
    // model. Whether the use case, repository and helper are shared between calls depends only on
    // how those providers are scoped.
    return newInstance(subscriptionsUseCaseProvider.get(), userDataRepositoryProvider.get(), configHelperProvider.get());
  }

  public static SubscriptionsViewModel_Factory create(
      Provider<SubscriptionsUseCase> subscriptionsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ConfigHelper> configHelperProvider) {
    return new SubscriptionsViewModel_Factory(subscriptionsUseCaseProvider, userDataRepositoryProvider, configHelperProvider);
  }

  // Skips the providers entirely. Arguments go straight to the constructor, with no null checks
  // here.
  public static SubscriptionsViewModel newInstance(SubscriptionsUseCase subscriptionsUseCase,
      UserDataRepository userDataRepository, ConfigHelper configHelper) {
    return new SubscriptionsViewModel(subscriptionsUseCase, userDataRepository, configHelper);
  }
}
