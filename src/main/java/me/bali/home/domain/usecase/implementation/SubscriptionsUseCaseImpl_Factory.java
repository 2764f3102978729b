/*
 * Builds SubscriptionsUseCaseImpl objects for injection; get() pulls a SubscriptionsRepository
 * from the single stored provider and passes it through newInstance() to the constructor.
 */
package me.bali.home.domain.usecase.implementation;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.SubscriptionsRepository;

public final class SubscriptionsUseCaseImpl_Factory implements Factory<SubscriptionsUseCaseImpl> {
  private final Provider<SubscriptionsRepository> repositoryProvider;

  public SubscriptionsUseCaseImpl_Factory(Provider<SubscriptionsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscriptionsUseCaseImpl get() {
    // The repository is requested anew on each call, so two get() calls give two use cases whose
    // repositories depend on the provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static SubscriptionsUseCaseImpl_Factory create(
      Provider<SubscriptionsRepository> repositoryProvider) {
    return new SubscriptionsUseCaseImpl_Factory(repositoryProvider);
  }

  public static SubscriptionsUseCaseImpl newInstance(SubscriptionsRepository repository) {
    return new SubscriptionsUseCaseImpl(repository);
  }
}
