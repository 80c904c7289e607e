/*
 * Resolves error and other messages from the app's string resources through the injected
 * application context, so one shared singleton serves every caller. Messages that accept a detail
 * append it after a colon, and callers get plain strings without handling Context.
 */
package com.brivetor.android.core.utils

import android.content.Context
import com.brivetor.android.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of StringProvider using Android Context.
 */
@Singleton
class StringProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : StringProvider {
    override fun getString(resId: Int): String {
        return context.getString(resId)
    }
    
    /**
     * Spreads args into Context.getString, which formats them into the resource's placeholders.
     */
    override fun getString(resId: Int, vararg args: Any): String {
        return context.getString(resId, *args)
    }
    
    // Convenience methods for common error messages
    override fun getNoCredentialsError(): String {
        return getString(R.string.error_no_credentials)
    }
    
    /**
     * For example, message 'timeout' yields '<base>: timeout'; a null message returns the base
     * text alone, while an empty string still adds ': '.
     */
    override fun getDeviceManagementFailedError(message: String?): String {
        val baseMessage = getString(R.string.error_device_management_failed)
        return if (message != null) "$baseMessage: $message" else baseMessage
    }
    
    override fun getUnexpectedStateError(): String {
        return getString(R.string.error_unexpected_state)
    }
    
    override fun getUnexpectedDuringRegistrationError(): String {
        return getString(R.string.error_unexpected_during_registration)
    }
    
    override fun getUnexpectedDuringRemovalError(): String {
        return getString(R.string.error_unexpected_during_removal)
    }
    
    /**
     * Same joining rule as getDeviceManagementFailedError.
     */
    override fun getDeviceRegistrationError(message: String?): String {
        val baseMessage = getString(R.string.error_device_registration)
        return if (message != null) "$baseMessage: $message" else baseMessage
    }
    
    override fun getDeviceRemovalError(message: String?): String {
        return getString(R.string.error_unexpected_try_again)
    }
}
