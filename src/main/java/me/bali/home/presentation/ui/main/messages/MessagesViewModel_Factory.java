/*
 * Builds MessagesViewModel objects for Dagger by taking one dependency from each of five providers
 * and passing them to the view model's constructor in its parameter order. The constructor only
 * stores the providers, and nothing is resolved until get runs. Because get resolves them again on
 * every call, whether a dependency is shared or fresh depends on how each Provider is bound.
 * create is a static shortcut to the constructor, and newInstance is the direct path for callers
 * that already hold the five objects.
 */
package me.bali.home.presentation.ui.main.messages;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.MqttHelper;
import me.bali.home.domain.helpers.UnreadCounterHelper;
import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.ChatUseCase;
import me.bali.home.domain.usecase.interfaces.ConversationsUseCase;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  /**
   * The providers are kept unresolved, so creating this factory never builds any of the five
   * dependencies.
   */
  private final Provider<ConversationsUseCase> useCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UnreadCounterHelper> unreadCounterHelperProvider;

  private final Provider<ChatUseCase> chatUseCaseImplProvider;

  private final Provider<MqttHelper> mqttHelperProvider;

  public MessagesViewModel_Factory(Provider<ConversationsUseCase> useCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UnreadCounterHelper> unreadCounterHelperProvider,
      Provider<ChatUseCase> chatUseCaseImplProvider, Provider<MqttHelper> mqttHelperProvider) {
    this.useCaseProvider = useCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.unreadCounterHelperProvider = unreadCounterHelperProvider;
    this.chatUseCaseImplProvider = chatUseCaseImplProvider;
    this.mqttHelperProvider = mqttHelperProvider;
  }

  @Override
  public MessagesViewModel get() {
    // Each call yields a new MessagesViewModel. The five provider calls run left to right, so any
    // dependency construction they trigger happens in this order.
    return newInstance(useCaseProvider.get(), userDataRepositoryProvider.get(), unreadCounterHelperProvider.get(), chatUseCaseImplProvider.get(), mqttHelperProvider.get());
  }

  public static MessagesViewModel_Factory create(
      Provider<ConversationsUseCase> conversationsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UnreadCounterHelper> unreadCounterHelperProvider,
      Provider<ChatUseCase> chatUseCaseImplProvider, Provider<MqttHelper> mqttHelperProvider) {
    return new MessagesViewModel_Factory(conversationsUseCaseProvider, userDataRepositoryProvider, unreadCounterHelperProvider, chatUseCaseImplProvider, mqttHelperProvider);
  }

  public static MessagesViewModel newInstance(ConversationsUseCase useCase,
      UserDataRepository userDataRepository, UnreadCounterHelper unreadCounterHelper,
      ChatUseCase chatUseCaseImpl, MqttHelper mqttHelper) {
    // No checks happen here, and each argument goes to the constructor as given.
    return new MessagesViewModel(useCase, userDataRepository, unreadCounterHelper, chatUseCaseImpl, mqttHelper);
  }
}
