/*
 * Hilt module that exposes one Preferences DataStore for the whole app and builds the token and
 * user-preference managers on top of it, so both read and write the same file.
 */
package com.brivetor.android.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * The preferencesDataStore delegate keeps a single instance per process for this file name; a
     * second DataStore opened on the same file would fail at runtime.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "iptv_preferences"
    )

    @Provides
    @Singleton
    fun provideDataStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> = context.dataStore

    @Provides
    @Singleton
    fun provideTokenManager(
        dataStore: DataStore<Preferences>
    ): TokenManager = TokenManager(dataStore)

    @Provides
    @Singleton
    fun provideUserPreferencesManager(
        dataStore: DataStore<Preferences>
    ): UserPreferencesManager = UserPreferencesManager(dataStore)
}
