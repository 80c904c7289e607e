package com.brivetor.android.core.media

import android.content.Context

/** Held by ExoPlayerManager for codec checks; it keeps only the application context. */
class CodecCompatibilityHelper(private val context: Context)
