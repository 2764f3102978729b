/*
 * Wires LoginViewModel into Hilt's ViewModel lookup in two halves. BindsModule, installed in the
 * ViewModel component, puts the ViewModel into a map keyed by its class name. KeyModule, installed
 * in the activity-retained component, adds the same name to a key set. The two strings must match
 * exactly, or the name in the set finds no map entry.
 */
package me.bali.home.presentation.ui.auth.login;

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

public final class LoginViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("me.bali.home.presentation.ui.auth.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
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
      return "me.bali.home.presentation.ui.auth.login.LoginViewModel";
    }
  }

  private LoginViewModel_HiltModules() {
  }
}
