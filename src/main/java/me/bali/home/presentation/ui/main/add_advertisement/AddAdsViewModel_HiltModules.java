/*
 * Makes AddAdsViewModel reachable through Hilt's ViewModel lookup. BindsModule, in the ViewModel
 * component, maps the class name to the ViewModel. KeyModule, in the activity-retained component,
 * adds the same name to the key set that lists available ViewModels.
 */
package me.bali.home.presentation.ui.main.add_advertisement;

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

public final class AddAdsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("me.bali.home.presentation.ui.main.add_advertisement.AddAdsViewModel")
    public abstract ViewModel binds(AddAdsViewModel vm);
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
      // Must stay identical to the StringKey on binds, or the listed key resolves to nothing.
      return "me.bali.home.presentation.ui.main.add_advertisement.AddAdsViewModel";
    }
  }

  private AddAdsViewModel_HiltModules() {
  }
}
