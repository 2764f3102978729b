/*
 * Wraps KeyModule.provide() as a Factory<String>, so that the key-set contribution can be
 * requested like any other provider. The factory has no state, so one shared instance serves every
 * caller.
 */
package me.bali.home.presentation.ui.main.general;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeneralViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GeneralViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // This check throws if provide() returns null, but a literal is returned, so the check passes.
    return Preconditions.checkNotNullFromProvides(GeneralViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates INSTANCE lazily when create() first runs, and class initialization
   * makes that happen once.
   */
  private static final class InstanceHolder {
    private static final GeneralViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeneralViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
