/*
 * Registers PromoteViewModel with Hilt in two halves. KeyModule, installed in the
 * activity-retained component, adds the class name to the set of known view model keys.
 * BindsModule, installed in the view model component, maps that same name to the injected
 * PromoteViewModel. The string must match exactly in both places, or the view model lookup cannot
 * find the instance.
 */
package me.bali.home.presentation.ui.main.payments.promotion;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PromoteViewModel_HiltModules {
  private PromoteViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "me.bali.home.presentation.ui.main.payments.promotion.PromoteViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("me.bali.home.presentation.ui.main.payments.promotion.PromoteViewModel")
    public abstract ViewModel binds(PromoteViewModel vm);
  }
}
