/*
 * Builds MqttHelper objects for injection by pulling a UserDataRepository from the stored provider
 * on each get() and passing it to the constructor; create() returns a new factory on every call.
 */
package me.bali.home.domain.helpers;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.UserDataRepository;

public final class MqttHelper_Factory implements Factory<MqttHelper> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public MqttHelper_Factory(Provider<UserDataRepository> userDataRepositoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public MqttHelper get() {
    return newInstance(userDataRepositoryProvider.get());
  }

  public static MqttHelper_Factory create(
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new MqttHelper_Factory(userDataRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the helper without going through a provider.
   */
  public static MqttHelper newInstance(UserDataRepository userDataRepository) {
    return new MqttHelper(userDataRepository);
  }
}
