/*
 * Wraps TopUpViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of String. create()
 * always returns the single instance built on first access to InstanceHolder, which works because
 * the factory holds no state.
 */
package me.bali.home.presentation.ui.main.payments.top_up;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TopUpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TopUpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result throws here instead of reaching the key set.
    return Preconditions.checkNotNullFromProvides(TopUpViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TopUpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopUpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
