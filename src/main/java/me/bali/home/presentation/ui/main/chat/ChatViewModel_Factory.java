/*
 * Builds ChatViewModel from a ChatUseCase, an AdvertisementUseCase, a UserDataRepository, an
 * MqttHelper and a SavedStateHandle. Each dependency sits behind its own provider. get reads all
 * five at call time and hands them to newInstance in constructor order; create is a static wrapper
 * around the constructor.
 */
package me.bali.home.presentation.ui.main.chat;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.MqttHelper;
import me.bali.home.domain.repository.UserDataRepository;
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase;
import me.bali.home.domain.usecase.interfaces.ChatUseCase;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<ChatUseCase> chatUseCaseProvider;

  private final Provider<AdvertisementUseCase> adsUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<MqttHelper> mqttHelperProvider;

  /**
   * Like the other providers, this one is read on each get call, so every ChatViewModel receives
   * whatever handle the provider yields at its creation.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ChatViewModel_Factory(Provider<ChatUseCase> chatUseCaseProvider,
      Provider<AdvertisementUseCase> adsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<MqttHelper> mqttHelperProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.chatUseCaseProvider = chatUseCaseProvider;
    this.adsUseCaseProvider = adsUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.mqttHelperProvider = mqttHelperProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChatViewModel get() {
    // The arguments follow the constructor's order: chat use case, ads use case, repository, Mqtt
    // helper, saved state handle. The two use-case interfaces are distinct types, so a swap
    // between them fails to compile.
    return newInstance(chatUseCaseProvider.get(), adsUseCaseProvider.get(), userDataRepositoryProvider.get(), mqttHelperProvider.get(), savedStateHandleProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<ChatUseCase> chatUseCaseProvider,
      Provider<AdvertisementUseCase> adsUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<MqttHelper> mqttHelperProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChatViewModel_Factory(chatUseCaseProvider, adsUseCaseProvider, userDataRepositoryProvider, mqttHelperProvider, savedStateHandleProvider);
  }

  /**
   * This is static so code that already holds the five dependencies can build a ChatViewModel
   * directly, without providers.
   */
  public static ChatViewModel newInstance(ChatUseCase chatUseCase,
      AdvertisementUseCase adsUseCase, UserDataRepository userDataRepository, MqttHelper mqttHelper,
      SavedStateHandle savedStateHandle) {
    return new ChatViewModel(chatUseCase, adsUseCase, userDataRepository, mqttHelper, savedStateHandle);
  }
}
