/*
 * Supplies GeneralViewModel instances to the dependency graph from three providers: user data
 * repository, chat use case and unread counter helper. get() resolves all three and passes them,
 * in constructor order, to newInstance. create() builds the factory from providers, and
 * newInstance serves callers that already hold the three dependencies.
 */
package me.bali.home.presentation.ui.main.general;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.UnreadCounterHelper;
import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.ChatUseCase;

public final class GeneralViewModel_Factory implements Factory<GeneralViewModel> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ChatUseCase> chatUseCaseProvider;

  private final Provider<UnreadCounterHelper> unreadCounterHelperProvider;

  public GeneralViewModel_Factory(Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ChatUseCase> chatUseCaseProvider,
      Provider<UnreadCounterHelper> unreadCounterHelperProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.chatUseCaseProvider = chatUseCaseProvider;
    this.unreadCounterHelperProvider = unreadCounterHelperProvider;
  }

  @Override
  public GeneralViewModel get() {
    // The providers are read left to right at each call, so every get() yields a new
    // GeneralViewModel. Whether its dependencies are shared depends on the scope behind each
    // provider.
    return newInstance(userDataRepositoryProvider.get(), chatUseCaseProvider.get(), unreadCounterHelperProvider.get());
  }

  public static GeneralViewModel_Factory create(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ChatUseCase> chatUseCaseProvider,
      Provider<UnreadCounterHelper> unreadCounterHelperProvider) {
    return new GeneralViewModel_Factory(userDataRepositoryProvider, chatUseCaseProvider, unreadCounterHelperProvider);
  }

  /**
   * The parameter order here must match the GeneralViewModel constructor. get() relies on this
   * method so that construction stays in one place.
   */
  public static GeneralViewModel newInstance(UserDataRepository userDataRepository,
      ChatUseCase chatUseCase, UnreadCounterHelper unreadCounterHelper) {
    return new GeneralViewModel(userDataRepository, chatUseCase, unreadCounterHelper);
  }
}
