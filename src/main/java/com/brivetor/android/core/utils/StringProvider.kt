package com.brivetor.android.core.utils

/**
 * Interface for providing localized strings from Android resources.
 */
interface StringProvider {
    /**
     * Lets code without a Context resolve string resources.
     */
    fun getString(resId: Int): String
    fun getString(resId: Int, vararg args: Any): String
    
    // Convenience methods for common error messages
    fun getNoCredentialsError(): String
    /**
     * message may be null. Implementations decide how it is combined with the base text.
     */
    fun getDeviceManagementFailedError(message: String?): String
    fun getUnexpectedStateError(): String
    fun getUnexpectedDuringRegistrationError(): String
    fun getUnexpectedDuringRemovalError(): String
    fun getDeviceRegistrationError(message: String?): String
    fun getDeviceRemovalError(message: String?): String
}
