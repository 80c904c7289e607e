/*
 * Thin top-level wrappers over Timber for debug and error logs. A debug message is logged untagged
 * or tagged with the caller's simple class name.
 */
package com.brivetor.android.core.utils

import timber.log.Timber

fun logd(message: String) = Timber.d(message)

/** Logs under the caller's class name. */
fun logd(caller: Any, message: String) = Timber.tag(caller::class.java.simpleName).d(message)

/**
 * throwable defaults to null, so an error can be logged with a message only.
 */
fun loge(message: String, throwable: Throwable? = null) = Timber.e(throwable, message)
