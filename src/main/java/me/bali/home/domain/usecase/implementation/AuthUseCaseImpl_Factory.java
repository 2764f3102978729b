/*
 * Builds AuthUseCaseImpl objects for injection from an auth repository, a profile repository, a
 * user data repository and an MqttHelper. The constructor stores the four providers; get()
 * resolves each of them and forwards the results to newInstance(), which invokes the use-case
 * constructor in the same parameter order.
 */
package me.bali.home.domain.usecase.implementation;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.MqttHelper;
import me.bali.home.domain.repository.AuthRepository;
import me.bali.home.domain.repository.ProfileRepository;
import me.bali.home.domain.repository.UserDataRepository;

public final class AuthUseCaseImpl_Factory implements Factory<AuthUseCaseImpl> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<MqttHelper> mqttHelperProvider;

  public AuthUseCaseImpl_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<MqttHelper> mqttHelperProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.mqttHelperProvider = mqttHelperProvider;
  }

  @Override
  public AuthUseCaseImpl get() {
    // Resolution runs left to right, auth first and MQTT helper last; a failure in any provider
    // stops construction, and repeated get() calls query every provider again.
    return newInstance(authRepositoryProvider.get(), profileRepositoryProvider.get(), userDataRepositoryProvider.get(), mqttHelperProvider.get());
  }

  public static AuthUseCaseImpl_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<MqttHelper> mqttHelperProvider) {
    return new AuthUseCaseImpl_Factory(authRepositoryProvider, profileRepositoryProvider, userDataRepositoryProvider, mqttHelperProvider);
  }

  /**
   * Builds the use case from already resolved dependencies, with no provider involved.
   */
  public static AuthUseCaseImpl newInstance(AuthRepository authRepository,
      ProfileRepository profileRepository, UserDataRepository userDataRepository,
      MqttHelper mqttHelper) {
    return new AuthUseCaseImpl(authRepository, profileRepository, userDataRepository, mqttHelper);
  }
}
