/*
 * Supplies SavingAdvertisementHelper objects for injection; get() and newInstance() both construct
 * a fresh helper on each call, while create() hands back one shared factory since it holds no
 * state.
 */
package me.bali.home.domain.helpers;

import dagger.internal.Factory;

public final class SavingAdvertisementHelper_Factory implements
    Factory<SavingAdvertisementHelper> {
  @Override
  public SavingAdvertisementHelper get() {
    return newInstance();
  }

  public static SavingAdvertisementHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SavingAdvertisementHelper newInstance() {
    return new SavingAdvertisementHelper();
  }

  private static final class InstanceHolder {
    private static final SavingAdvertisementHelper_Factory INSTANCE = new SavingAdvertisementHelper_Factory();
  }
}
