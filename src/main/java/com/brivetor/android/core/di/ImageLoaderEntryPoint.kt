/*
 * Lets code outside Hilt injection fetch the Coil ImageLoader bound in SingletonComponent.
 */
package com.brivetor.android.core.di

import coil.ImageLoader
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ImageLoaderEntryPoint {
    fun imageLoader(): ImageLoader
}
