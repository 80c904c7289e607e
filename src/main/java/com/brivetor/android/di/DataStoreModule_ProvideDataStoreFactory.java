/*
 * Dagger factory exposing DataStoreModule's preferences DataStore as a Factory. get() resolves the
 * context provider and calls the static provideDataStore. That method reaches the Kotlin object's
 * provider through INSTANCE.
 */
package com.brivetor.android.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStoreModule_ProvideDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // This factory keeps no instance, so each get() calls provideDataStore again.
    return provideDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideDataStoreFactory create(Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    return DataStoreModule.INSTANCE.provideDataStore(context);
  }
}
