/*
 * Exposes DataModule's providesIoDispatcher to Dagger's object graph; each get asks the DataModule
 * singleton for the dispatcher and rejects a null result with a NullPointerException.
 */
package me.bali.home.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DataModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static DataModule_ProvidesIoDispatcherFactory create() {
    // All callers receive the same factory object, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final DataModule_ProvidesIoDispatcherFactory INSTANCE = new DataModule_ProvidesIoDispatcherFactory();
  }
}
