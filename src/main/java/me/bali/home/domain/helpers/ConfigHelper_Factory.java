/*
 * Supplies ConfigHelper objects for injection; every get() builds a new one, while create() hands
 * out one shared factory because it holds no state.
 */
package me.bali.home.domain.helpers;

import dagger.internal.Factory;

public final class ConfigHelper_Factory implements Factory<ConfigHelper> {
  @Override
  public ConfigHelper get() {
    return newInstance();
  }

  public static ConfigHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigHelper newInstance() {
    return new ConfigHelper();
  }

  private static final class InstanceHolder {
    private static final ConfigHelper_Factory INSTANCE = new ConfigHelper_Factory();
  }
}
