/*
 * Supplies a ChannelDao. Each get() asks the database provider for an IPTVDatabase and passes it
 * to DatabaseModule's provideChannelDao.
 */
package com.brivetor.android.di;

import com.brivetor.android.data.local.dao.ChannelDao;
import com.brivetor.android.data.local.database.IPTVDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModule_ProvideChannelDaoFactory implements Factory<ChannelDao> {
  private final Provider<IPTVDatabase> databaseProvider;

  public DatabaseModule_ProvideChannelDaoFactory(Provider<IPTVDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChannelDao get() {
    return provideChannelDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideChannelDaoFactory create(Provider<IPTVDatabase> databaseProvider) {
    return new DatabaseModule_ProvideChannelDaoFactory(databaseProvider);
  }

  /**
   * Use this when an IPTVDatabase is already at hand and no provider is needed. It reaches the
   * same module method that get() uses, through the module's single INSTANCE.
   */
  public static ChannelDao provideChannelDao(IPTVDatabase database) {
    return DatabaseModule.INSTANCE.provideChannelDao(database);
  }
}
