/*
 * Supplies a UserDao. Each get() resolves the IPTVDatabase from its provider and hands it to
 * DatabaseModule's provideUserDao.
 */
package com.brivetor.android.di;

import com.brivetor.android.data.local.dao.UserDao;
import com.brivetor.android.data.local.database.IPTVDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<IPTVDatabase> databaseProvider;

  public DatabaseModule_ProvideUserDaoFactory(Provider<IPTVDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(Provider<IPTVDatabase> databaseProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(databaseProvider);
  }

  /**
   * A static shortcut that takes the database directly. Both this and get() end in the same module
   * method on the single INSTANCE, so they behave the same.
   */
  public static UserDao provideUserDao(IPTVDatabase database) {
    return DatabaseModule.INSTANCE.provideUserDao(database);
  }
}
