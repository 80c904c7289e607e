/*
 * Serves as the Hilt-enabled application entry point and as the factory Coil asks for its shared
 * image loader. onCreate runs three setup steps in order: debug logging, a cache directory and the
 * language manager. The cache and language steps catch their own exceptions and only log them, so
 * a failure there never stops the app from starting.
 */
package com.brivetor.android

import coil.ImageLoader
import coil.ImageLoaderFactory
import com.brivetor.android.core.utils.LanguageManager
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import java.io.File
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
class IPTVApplication : Hilt_IPTVApplication(), ImageLoaderFactory {

    /**
     * Lazy delays building the loader until Coil first calls newImageLoader, which happens after
     * injection has filled this field.
     */
    @Inject lateinit var imageLoader: Lazy<ImageLoader>

    override fun newImageLoader(): ImageLoader = imageLoader.get()

    override fun onCreate() {
        // Must come first, because Hilt injects the fields during super.onCreate().
        super.onCreate()

        // Initialize logging
        if (BuildConfig.DEBUG) {
            // Only debug builds plant a tree, so in release builds every Timber call, including
            // the version message below, logs nothing.
            Timber.plant(Timber.DebugTree())
            Timber.d("IPTV Application started in DEBUG mode")
        }

        // Initialize ExoPlayer cache
        initializeExoPlayerCache()

        // Initialize language manager
        initializeLanguageManager()

        Timber.i("IPTV Application initialized - Version: 1.0.0")
    }

    private fun initializeExoPlayerCache() {
        try {
            // The initializer's cacheDir is the Context cache directory, because the new local is
            // not yet in scope within its own initializer.
            val cacheDir = File(cacheDir, "exoplayer_cache")
            if (!cacheDir.exists()) {
                // mkdirs returns false on failure, and that result is only logged.
                val created = cacheDir.mkdirs()
                Timber.d("ExoPlayer cache directory created: $created")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to create ExoPlayer cache directory")
        }
    }

    private fun initializeLanguageManager() {
        try {
            val languageManager = LanguageManager.getInstance(this)
            languageManager.initializeLanguage()
            Timber.d("Language manager initialized")
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize language manager")
        }
    }
}
