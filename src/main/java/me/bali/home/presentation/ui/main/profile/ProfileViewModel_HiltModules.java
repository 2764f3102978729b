/*
 * Lets Hilt create ProfileViewModel by name. KeyModule, installed in the activity-retained
 * component, adds the class name to the view model key set. BindsModule, installed in the view
 * model component, binds ProfileViewModel into the ViewModel map under an identical string key,
 * and the two strings must stay identical for the lookup to succeed.
 */
package me.bali.home.presentation.ui.main.profile;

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

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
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
      return "me.bali.home.presentation.ui.main.profile.ProfileViewModel";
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
    @StringKey("me.bali.home.presentation.ui.main.profile.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }
}
