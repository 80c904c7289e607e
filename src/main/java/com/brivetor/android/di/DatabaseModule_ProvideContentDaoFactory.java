/*
 * Supplies a ContentDao. get() resolves the IPTVDatabase through the stored provider, then
 * DatabaseModule's provideContentDao derives the DAO from it.
 */
package com.brivetor.android.di;

import com.brivetor.android.data.local.dao.ContentDao;
import com.brivetor.android.data.local.database.IPTVDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModule_ProvideContentDaoFactory implements Factory<ContentDao> {
  private final Provider<IPTVDatabase> databaseProvider;

  public DatabaseModule_ProvideContentDaoFactory(Provider<IPTVDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is cached here. Whether repeated calls see the same database and DAO depends on the
   * provider passed to the constructor.
   */
  @Override
  public ContentDao get() {
    return provideContentDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideContentDaoFactory create(Provider<IPTVDatabase> databaseProvider) {
    return new DatabaseModule_ProvideContentDaoFactory(databaseProvider);
  }

  public static ContentDao provideContentDao(IPTVDatabase database) {
    return DatabaseModule.INSTANCE.provideContentDao(database);
  }
}
