/*
 * Supplies a PlaybackProgressDao. Each get() pulls an IPTVDatabase from the stored provider and
 * passes it to DatabaseModule's providePlaybackProgressDao, the same path the other DAO factories
 * here follow.
 */
package com.brivetor.android.di;

import com.brivetor.android.data.local.dao.PlaybackProgressDao;
import com.brivetor.android.data.local.database.IPTVDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePlaybackProgressDaoFactory implements Factory<PlaybackProgressDao> {
  private final Provider<IPTVDatabase> databaseProvider;

  public DatabaseModule_ProvidePlaybackProgressDaoFactory(Provider<IPTVDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PlaybackProgressDao get() {
    return providePlaybackProgressDao(databaseProvider.get());
  }

  /**
   * This stores the provider without calling it. The database is resolved only when get() is first
   * called on the returned factory.
   */
  public static DatabaseModule_ProvidePlaybackProgressDaoFactory create(Provider<IPTVDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePlaybackProgressDaoFactory(databaseProvider);
  }

  public static PlaybackProgressDao providePlaybackProgressDao(IPTVDatabase database) {
    return DatabaseModule.INSTANCE.providePlaybackProgressDao(database);
  }
}
