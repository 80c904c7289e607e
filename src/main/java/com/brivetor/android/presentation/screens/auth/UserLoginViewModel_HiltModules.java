/*
 * Makes UserLoginViewModel visible to Dagger's ViewModel maps. BindsModule enters the view model
 * under its class key, and KeyModule enters a boolean under that same key.
 */
package com.brivetor.android.presentation.screens.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserLoginViewModel_HiltModules {
  private UserLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserLoginViewModel.class)
    public abstract ViewModel binds(UserLoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserLoginViewModel.class)
    public static boolean provide() {
      // The value is fixed at true; only the key varies between view models.
      return true;
    }
  }
}
