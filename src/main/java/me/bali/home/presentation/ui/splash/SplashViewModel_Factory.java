/*
 * Builds SplashViewModel instances for Dagger from four stored providers. Construction does
 * nothing but keep the providers. get() resolves each of them and hands the results to newInstance
 * in the constructor's parameter order: MQTT helper, user data repository, config repository,
 * config helper. create wraps the providers in a new factory, and newInstance builds directly from
 * resolved values.
 */
package me.bali.home.presentation.ui.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.helpers.ConfigHelper;
import me.bali.home.domain.helpers.MqttHelper;
import me.bali.home.domain.repository.ConfigRepository;
import me.bali.home.domain.repository.UserDataRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<MqttHelper> mqttHelperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ConfigHelper> configHelperProvider;

  public SplashViewModel_Factory(Provider<MqttHelper> mqttHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ConfigHelper> configHelperProvider) {
    this.mqttHelperProvider = mqttHelperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.configHelperProvider = configHelperProvider;
  }

  @Override
  public SplashViewModel get() {
    // Providers are queried on every call, in the order written here, and a new view model is
    // returned each time. If any provider throws, no view model is built.
    return newInstance(mqttHelperProvider.get(), userDataRepositoryProvider.get(), configRepositoryProvider.get(), configHelperProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<MqttHelper> mqttHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ConfigHelper> configHelperProvider) {
    return new SplashViewModel_Factory(mqttHelperProvider, userDataRepositoryProvider, configRepositoryProvider, configHelperProvider);
  }

  // The parameter order must follow the SplashViewModel constructor. Changing that constructor
  // means changing this method, get() and the provider fields together.
  public static SplashViewModel newInstance(MqttHelper mqttHelper,
      UserDataRepository userDataRepository, ConfigRepository configRepository,
      ConfigHelper configHelper) {
    return new SplashViewModel(mqttHelper, userDataRepository, configRepository, configHelper);
  }
}
