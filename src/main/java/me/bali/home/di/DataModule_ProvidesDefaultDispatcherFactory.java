/*
 * Exposes DataModule's providesDefaultDispatcher to Dagger's object graph; having no dependencies,
 * the factory is a single shared instance that create returns.
 */
package me.bali.home.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DataModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static DataModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesDefaultDispatcher());
  }

  /**
   * The JVM initializes this holder class only when create first reads INSTANCE, so the factory
   * object is made once and lazily.
   */
  private static final class InstanceHolder {
    private static final DataModule_ProvidesDefaultDispatcherFactory INSTANCE = new DataModule_ProvidesDefaultDispatcherFactory();
  }
}
