/*
 * Binds the StringProvider interface to StringProviderImpl as one application-wide instance, so
 * injected classes ask for the interface and Hilt supplies that implementation.
 */
package com.brivetor.android.di

import com.brivetor.android.core.utils.StringProvider
import com.brivetor.android.core.utils.StringProviderImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class UtilityModule {
    
    @Binds
    @Singleton
    abstract fun bindStringProvider(
        impl: StringProviderImpl
    ): StringProvider
}
