/*
 * Playback failure; getErrorMessage shows only the generic unknown-error text for it.
 */
package com.brivetor.android.core.error

class PlayerException(message: String) : IPTVException(message)
