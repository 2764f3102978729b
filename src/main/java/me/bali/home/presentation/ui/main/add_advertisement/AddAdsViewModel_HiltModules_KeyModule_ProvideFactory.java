/*
 * Supplies the AddAdsViewModel key string as a Dagger Factory. get and provide both return
 * KeyModule's constant, checked for null, and create returns one shared instance on every call.
 */
package me.bali.home.presentation.ui.main.add_advertisement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddAdsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddAdsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddAdsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single instance is built lazily, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final AddAdsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddAdsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
