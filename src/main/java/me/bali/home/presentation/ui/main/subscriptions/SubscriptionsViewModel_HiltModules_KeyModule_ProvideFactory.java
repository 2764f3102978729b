/*
 * Exposes KeyModule.provide() as a Dagger Factory<String>. create() always returns one shared
 * instance. Both get() and the static provide() return the key after a null check that throws if
 * the module method returns null.
 */
package me.bali.home.presentation.ui.main.subscriptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SubscriptionsViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is only initialized on the first create() call, which makes creation of the
  // single instance lazy and thread-safe under JVM class initialization.
  private static final class InstanceHolder {
    private static final SubscriptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
