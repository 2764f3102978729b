/*
 * Registers AdvertisementDetailsViewModel for Hilt's view-model lookup. BindsModule, in
 * ViewModelComponent, places it into a ViewModel map keyed by its fully qualified class name.
 * KeyModule, in ActivityRetainedComponent, adds that identical name to a key set, so renaming or
 * moving the class means changing both literals together.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details;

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

public final class AdvertisementDetailsViewModel_HiltModules {
  private AdvertisementDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("me.bali.home.presentation.ui.main.home.advertisement_details.AdvertisementDetailsViewModel")
    public abstract ViewModel binds(AdvertisementDetailsViewModel vm);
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
      // This constant must equal the @StringKey in BindsModule.
      return "me.bali.home.presentation.ui.main.home.advertisement_details.AdvertisementDetailsViewModel";
    }
  }
}
