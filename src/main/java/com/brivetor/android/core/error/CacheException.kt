/*
 * Cache failure subtype; getErrorMessage shows only the generic unknown-error text for it.
 */
package com.brivetor.android.core.error

class CacheException(message: String) : IPTVException(message)
