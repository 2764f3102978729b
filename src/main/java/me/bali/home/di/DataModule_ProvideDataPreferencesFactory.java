/*
 * Exposes DataModule's provideDataPreferences method to Dagger's object graph as a factory for a
 * Preferences DataStore, with the Android Context as its only dependency. get resolves the Context
 * and calls the static method, which delegates to the DataModule singleton.
 */
package me.bali.home.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDataPreferencesFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvideDataPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDataPreferences(contextProvider.get());
  }

  public static DataModule_ProvideDataPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new DataModule_ProvideDataPreferencesFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataPreferences(Context context) {
    // A null DataStore from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDataPreferences(context));
  }
}
