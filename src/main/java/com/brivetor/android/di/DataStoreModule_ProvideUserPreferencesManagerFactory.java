/*
 * Supplies a UserPreferencesManager lazily. Each get() asks the stored provider for the
 * DataStore<Preferences> and passes it to DataStoreModule's provideUserPreferencesManager. No
 * instance is kept, so every call reaches the module again.
 */
package com.brivetor.android.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.brivetor.android.data.local.datastore.UserPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStoreModule_ProvideUserPreferencesManagerFactory implements Factory<UserPreferencesManager> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DataStoreModule_ProvideUserPreferencesManagerFactory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public UserPreferencesManager get() {
    return provideUserPreferencesManager(dataStoreProvider.get());
  }

  /**
   * This only stores the provider and requests no DataStore until get() runs. The factory can
   * therefore be built before any DataStore has been resolved.
   */
  public static DataStoreModule_ProvideUserPreferencesManagerFactory create(Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreModule_ProvideUserPreferencesManagerFactory(dataStoreProvider);
  }

  public static UserPreferencesManager provideUserPreferencesManager(DataStore<Preferences> dataStore) {
    return DataStoreModule.INSTANCE.provideUserPreferencesManager(dataStore);
  }
}
