/*
 * Supplies UnreadCounterHelper objects for injection; each get() builds a new helper through
 * newInstance().
 */
package me.bali.home.domain.helpers;

import dagger.internal.Factory;

public final class UnreadCounterHelper_Factory implements Factory<UnreadCounterHelper> {
  @Override
  public UnreadCounterHelper get() {
    return newInstance();
  }

  public static UnreadCounterHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnreadCounterHelper newInstance() {
    return new UnreadCounterHelper();
  }

  /**
   * The JVM initializes this holder only when create() first touches it, so the single factory is
   * made lazily and at most once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final UnreadCounterHelper_Factory INSTANCE = new UnreadCounterHelper_Factory();
  }
}
