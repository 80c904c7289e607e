/*
 * Registers DeviceManagementViewModel in two Dagger map bindings under the same class key.
 * BindsModule maps the key to the view model, typed as ViewModel. KeyModule maps the same key to
 * true, so each registered view model class has one entry in each map.
 */
package com.brivetor.android.presentation.screens.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules registering {@link DeviceManagementViewModel}
 */
public final class DeviceManagementViewModel_HiltModules {
  private DeviceManagementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceManagementViewModel.class)
    public abstract ViewModel binds(DeviceManagementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceManagementViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
