/*
 * Exposes the key string from MyAdvertisementsViewModel_HiltModules.KeyModule as a Dagger Factory.
 * It has no state, so one shared instance serves every caller.
 */
package me.bali.home.presentation.ui.main.my_ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAdvertisementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyAdvertisementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The result passes a null check, so a provides method that returned null fails here instead
    // of further downstream.
    return Preconditions.checkNotNullFromProvides(MyAdvertisementsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, so the single instance
   * is built lazily and, by class initialization rules, once.
   */
  private static final class InstanceHolder {
    private static final MyAdvertisementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAdvertisementsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
