/*
 * Makes MyAdvertisementsViewModel findable by Hilt through two modules keyed by its full class
 * name. KeyModule contributes the name to the key set in the activity-retained component.
 * BindsModule places the view model into the string-keyed ViewModel map of the view model
 * component.
 */
package me.bali.home.presentation.ui.main.my_ads;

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

public final class MyAdvertisementsViewModel_HiltModules {
  private MyAdvertisementsViewModel_HiltModules() {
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
      // This string must equal the StringKey on binds below character for character, or the key
      // set and the map stop referring to the same entry.
      return "me.bali.home.presentation.ui.main.my_ads.MyAdvertisementsViewModel";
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
    @StringKey("me.bali.home.presentation.ui.main.my_ads.MyAdvertisementsViewModel")
    public abstract ViewModel binds(MyAdvertisementsViewModel vm);
  }
}
