/*
 * Exposes DataModule's providesMainDispatcher to Dagger's object graph through one stateless
 * factory object that create hands out.
 */
package me.bali.home.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DataModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher();
  }

  public static DataModule_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    // Each call goes back to the DataModule singleton, and a null dispatcher fails at once with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesMainDispatcher());
  }

  /**
   * INSTANCE is created on the first use of create, because class initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final DataModule_ProvidesMainDispatcherFactory INSTANCE = new DataModule_ProvidesMainDispatcherFactory();
  }
}
