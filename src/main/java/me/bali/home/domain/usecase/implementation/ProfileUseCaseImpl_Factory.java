/*
 * Builds ProfileUseCaseImpl objects for injection from a ProfileRepository and a
 * PaymentsRepository, both supplied lazily through providers held in final fields.
 */
package me.bali.home.domain.usecase.implementation;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.PaymentsRepository;
import me.bali.home.domain.repository.ProfileRepository;

public final class ProfileUseCaseImpl_Factory implements Factory<ProfileUseCaseImpl> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  public ProfileUseCaseImpl_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public ProfileUseCaseImpl get() {
    // The profile repository is resolved before payments; each call resolves both again and yields
    // a distinct ProfileUseCaseImpl.
    return newInstance(profileRepositoryProvider.get(), paymentsRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; each call produces a separate factory bound
   * to the given providers.
   */
  public static ProfileUseCaseImpl_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new ProfileUseCaseImpl_Factory(profileRepositoryProvider, paymentsRepositoryProvider);
  }

  /**
   * Skips providers entirely and builds the use case from the repositories passed in.
   */
  public static ProfileUseCaseImpl newInstance(ProfileRepository profileRepository,
      PaymentsRepository paymentsRepository) {
    return new ProfileUseCaseImpl(profileRepository, paymentsRepository);
  }
}
