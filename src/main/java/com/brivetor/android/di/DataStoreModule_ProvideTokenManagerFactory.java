/*
 * Supplies a TokenManager on demand. Each get() pulls a DataStore<Preferences> from the stored
 * provider and passes it to DataStoreModule's provideTokenManager, so the DataStore is resolved
 * only when a TokenManager is asked for and nothing is cached here.
 */
package com.brivetor.android.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.brivetor.android.data.local.datastore.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStoreModule_ProvideTokenManagerFactory implements Factory<TokenManager> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DataStoreModule_ProvideTokenManagerFactory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public TokenManager get() {
    return provideTokenManager(dataStoreProvider.get());
  }

  public static DataStoreModule_ProvideTokenManagerFactory create(Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreModule_ProvideTokenManagerFactory(dataStoreProvider);
  }

  /**
   * This static entry skips the provider and delegates straight to the module's single INSTANCE.
   * get() routes through here too, so both paths build the manager the same way.
   */
  public static TokenManager provideTokenManager(DataStore<Preferences> dataStore) {
    return DataStoreModule.INSTANCE.provideTokenManager(dataStore);
  }
}
