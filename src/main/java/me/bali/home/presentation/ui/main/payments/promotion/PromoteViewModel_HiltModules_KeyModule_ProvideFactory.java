/*
 * Exposes KeyModule.provide() as a Dagger Factory of String, shared through a single lazily
 * created instance held in InstanceHolder.
 */
package me.bali.home.presentation.ui.main.payments.promotion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PromoteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key fails
    // here instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(PromoteViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PromoteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PromoteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
