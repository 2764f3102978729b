/*
 * Ties TransactionsViewModel into Hilt through two modules keyed by its full class name.
 * KeyModule, in the activity-retained component, adds the name to the view model key set.
 * BindsModule, in the view model component, puts the injected view model into the ViewModel map
 * under the same key.
 */
package me.bali.home.presentation.ui.main.payments.transactions;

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

public final class TransactionsViewModel_HiltModules {
  /**
   * The private constructor keeps this outer holder from being instantiated; it only groups the
   * two modules.
   */
  private TransactionsViewModel_HiltModules() {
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
      return "me.bali.home.presentation.ui.main.payments.transactions.TransactionsViewModel";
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
    @StringKey("me.bali.home.presentation.ui.main.payments.transactions.TransactionsViewModel")
    public abstract ViewModel binds(TransactionsViewModel vm);
  }
}
