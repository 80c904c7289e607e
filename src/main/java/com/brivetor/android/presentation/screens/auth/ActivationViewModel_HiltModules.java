/*
 * Puts ActivationViewModel into two Dagger map multibindings under its class key. BindsModule maps
 * the key to the view model instance as a ViewModel, and KeyModule maps it to a boolean.
 */
package com.brivetor.android.presentation.screens.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivationViewModel_HiltModules {
  private ActivationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActivationViewModel.class)
    public abstract ViewModel binds(ActivationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActivationViewModel.class)
    public static boolean provide() {
      // Always true; what distinguishes this entry is its class key.
      return true;
    }
  }
}
