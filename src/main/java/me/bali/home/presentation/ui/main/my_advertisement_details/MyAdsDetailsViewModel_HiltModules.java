/*
 * Registers MyAdsDetailsViewModel with Hilt under its full class name. KeyModule adds that name to
 * the key set held by the activity-retained component. BindsModule, installed in the view model
 * component, maps the same name to the view model in the ViewModel map, so both modules must keep
 * identical strings.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyAdsDetailsViewModel_HiltModules {
  private MyAdsDetailsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // If this text and the StringKey on binds drift apart, the key set and the map no longer
      // refer to the same entry.
      return "me.bali.home.presentation.ui.main.my_advertisement_details.MyAdsDetailsViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("me.bali.home.presentation.ui.main.my_advertisement_details.MyAdsDetailsViewModel")
    public abstract ViewModel binds(MyAdsDetailsViewModel vm);
  }
}
