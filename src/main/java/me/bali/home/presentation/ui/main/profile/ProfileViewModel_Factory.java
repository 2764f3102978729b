/*
 * Builds ProfileViewModel objects for Dagger from four providers: user data, the profile and auth
 * use cases, and an unread counter helper. Each get() call pulls one value from every provider and
 * passes them to newInstance, which invokes the constructor. create and newInstance are static
 * shortcuts for building the factory or the view model without an existing factory instance.
 */
package me.bali.home.presentation.ui.main.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.UnreadCounterHelper;
import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.AuthUseCase;
import me.bali.home.domain.usecase.interfaces.ProfileUseCase;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ProfileUseCase> profileUseCaseProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UnreadCounterHelper> unreadCounterHelperProvider;

  public ProfileViewModel_Factory(Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ProfileUseCase> profileUseCaseProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UnreadCounterHelper> unreadCounterHelperProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.unreadCounterHelperProvider = unreadCounterHelperProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The arguments follow the ProfileViewModel constructor order. Every call resolves all four
    // providers, so any unscoped dependency yields a new object for each view model.
    return newInstance(userDataRepositoryProvider.get(), profileUseCaseProvider.get(), authUseCaseProvider.get(), unreadCounterHelperProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ProfileUseCase> profileUseCaseProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UnreadCounterHelper> unreadCounterHelperProvider) {
    return new ProfileViewModel_Factory(userDataRepositoryProvider, profileUseCaseProvider, authUseCaseProvider, unreadCounterHelperProvider);
  }

  public static ProfileViewModel newInstance(UserDataRepository userDataRepository,
      ProfileUseCase profileUseCase, AuthUseCase authUseCase,
      UnreadCounterHelper unreadCounterHelper) {
    return new ProfileViewModel(userDataRepository, profileUseCase, authUseCase, unreadCounterHelper);
  }
}
