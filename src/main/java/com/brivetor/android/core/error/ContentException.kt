/*
 * Content failure; ErrorHandler maps HTTP 404 to this type.
 */
package com.brivetor.android.core.error

class ContentException(message: String) : IPTVException(message)
