/*
 * Registers MessagesViewModel with Hilt's view model lookup through two modules that must use the
 * same string key. KeyModule adds the class name to a set of known keys in the activity-retained
 * component. BindsModule maps that same name to the view model inside the view model component.
 */
package me.bali.home.presentation.ui.main.messages;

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

public final class MessagesViewModel_HiltModules {
  /**
   * The private constructor keeps this class from being instantiated, because it only groups the
   * two nested modules.
   */
  private MessagesViewModel_HiltModules() {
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
      return "me.bali.home.presentation.ui.main.messages.MessagesViewModel";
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
    @StringKey("me.bali.home.presentation.ui.main.messages.MessagesViewModel")
    public abstract ViewModel binds(MessagesViewModel vm);
  }
}
