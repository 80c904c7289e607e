/*
 * mapException wraps any non-HTTP, non-I/O throwable in this, keeping its message.
 */
package com.brivetor.android.core.error

class UnknownException(message: String) : IPTVException(message)
