package com.brivetor.android.core.error

// Sealed class for app-specific exceptions
sealed class IPTVException(message: String) : Exception(message)
