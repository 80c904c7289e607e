/*
 * Supplies the IPTVDatabase that the DAO factories in this package take through their providers.
 * It is built from a Context that get() obtains from the stored provider at call time.
 */
package com.brivetor.android.di;

import android.content.Context;

import com.brivetor.android.data.local.database.IPTVDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModule_ProvideIPTVDatabaseFactory implements Factory<IPTVDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideIPTVDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IPTVDatabase get() {
    return provideIPTVDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideIPTVDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideIPTVDatabaseFactory(contextProvider);
  }

  /**
   * Takes the Context directly, for callers that already hold one, and delegates to
   * DatabaseModule's provideIPTVDatabase. No provider is involved on this path.
   */
  public static IPTVDatabase provideIPTVDatabase(Context context) {
    return DatabaseModule.INSTANCE.provideIPTVDatabase(context);
  }
}
