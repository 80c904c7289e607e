/*
 * Declares sign-in, token and device-binding operations. Suspending calls each return one Result,
 * while token and authentication state are exposed as Flows that callers collect to follow
 * changes. The contract does not fix a call order.
 */
package com.brivetor.android.domain.repository

import com.brivetor.android.domain.model.AuthTokens
import com.brivetor.android.domain.model.DeviceActivation
import com.brivetor.android.domain.model.DeviceRegistration
import com.brivetor.android.domain.model.DeviceStatus
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.User
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    /**
     * skipDeviceBinding defaults to false, so a caller that passes only credentials sends false.
     */
    suspend fun login(username: String, password: String, skipDeviceBinding: Boolean = false): Result<User>
    suspend fun logout(): Result<Unit>
    suspend fun refreshToken(): Result<AuthTokens>
    suspend fun registerDevice(deviceRegistration: DeviceRegistration): Result<String>
    /**
     * Overload that takes only a name instead of a full DeviceRegistration; both forms return a
     * String on success.
     */
    suspend fun registerDevice(deviceName: String): Result<String>
    /**
     * Takes the id of an existing device to replace, along with the name for the new one.
     */
    suspend fun replaceDevice(deviceName: String, deviceIdToReplace: String): Result<String>
    suspend fun activateDevice(deviceActivation: DeviceActivation): Result<AuthTokens>
    suspend fun saveTokens(tokens: AuthTokens): Result<Unit>
    suspend fun clearAuthData(): Result<Unit>

    fun getAccessToken(): Flow<String?>
    fun getRefreshToken(): Flow<String?>
    fun isAuthenticated(): Flow<Boolean>
    suspend fun getDeviceStatus(): Result<DeviceStatus>
}
