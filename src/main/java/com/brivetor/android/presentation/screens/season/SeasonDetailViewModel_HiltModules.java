/*
 * Registers SeasonDetailViewModel in two maps keyed by its class name. One entry maps to the view
 * model itself and the other maps to the marker value true.
 */
package com.brivetor.android.presentation.screens.season;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SeasonDetailViewModel_HiltModules {
  private SeasonDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected SeasonDetailViewModel as a ViewModel map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SeasonDetailViewModel.class)
    public abstract ViewModel binds(SeasonDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of this key matters, not the value.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SeasonDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
