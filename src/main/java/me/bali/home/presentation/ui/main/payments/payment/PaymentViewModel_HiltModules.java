/*
 * Registers PaymentViewModel for Hilt's view model lookup under its full class name. KeyModule
 * adds the name to the key set in the activity-retained component. BindsModule maps that name to
 * the view model in the view model component's ViewModel map.
 */
package me.bali.home.presentation.ui.main.payments.payment;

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

public final class PaymentViewModel_HiltModules {
  private PaymentViewModel_HiltModules() {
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
      // This must match the StringKey on binds exactly, since both registrations identify the view
      // model by this one name.
      return "me.bali.home.presentation.ui.main.payments.payment.PaymentViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds maps the view model itself into the map, so its construction comes from whatever
     * binding Dagger has for PaymentViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("me.bali.home.presentation.ui.main.payments.payment.PaymentViewModel")
    public abstract ViewModel binds(PaymentViewModel vm);
  }
}
