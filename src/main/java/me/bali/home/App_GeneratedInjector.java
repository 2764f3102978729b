/*
 * Single method through which the singleton component injects an App instance.
 */
package me.bali.home;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
