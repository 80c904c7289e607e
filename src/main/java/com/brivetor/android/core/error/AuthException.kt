/*
 * Authentication failure; ErrorHandler maps HTTP 401 and 403 to this type.
 */
package com.brivetor.android.core.error

class AuthException(message: String) : IPTVException(message)
