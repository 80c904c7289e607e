/*
 * Declares the one method a component implements to fill a MainActivity's injected fields.
 */
package com.brivetor.android.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
