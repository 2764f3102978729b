/*
 * Wraps the key string from MyAdsDetailsViewModel_HiltModules.KeyModule in a Dagger Factory.
 * Because it holds no state, create always hands out the same lazily created instance.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAdsDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyAdsDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from the provides method is caught here by the precondition check instead of
    // surfacing later.
    return Preconditions.checkNotNullFromProvides(MyAdsDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The nested holder delays creating the instance until create first touches it, and class
     * initialization makes that happen once.
     */
    private static final MyAdsDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAdsDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
