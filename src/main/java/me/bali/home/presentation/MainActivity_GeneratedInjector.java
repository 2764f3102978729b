/*
 * Declares the entry point that injects MainActivity's fields.
 */
package me.bali.home.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
