/*
 * ErrorHandler produces this for 429, 5xx, other HTTP codes and I/O failures.
 */
package com.brivetor.android.core.error

class NetworkException(message: String) : IPTVException(message)
