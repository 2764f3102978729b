/*
 * Fills MainActivity's configHelper field. injectMembers takes a ConfigHelper from the provider
 * and passes it to the static injectConfigHelper, which assigns it.
 */
package me.bali.home.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.bali.home.domain.helpers.ConfigHelper;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ConfigHelper> configHelperProvider;

  public MainActivity_MembersInjector(Provider<ConfigHelper> configHelperProvider) {
    this.configHelperProvider = configHelperProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<ConfigHelper> configHelperProvider) {
    return new MainActivity_MembersInjector(configHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectConfigHelper(instance, configHelperProvider.get());
  }

  public static void injectConfigHelper(MainActivity instance, ConfigHelper configHelper) {
    // The assignment is direct, so configHelper must stay non-private in MainActivity for this
    // same-package code to compile.
    instance.configHelper = configHelper;
  }
}
