/*
 * Implements AuthRepository by calling IPTVApiService endpoints and saving what comes back through
 * TokenManager. Each suspend method catches its own exceptions and returns Result.Success or
 * Result.Error instead of throwing. Login stores the session tokens, wipes the previous user's
 * preferences, sets up the user agent and saves the credentials. Device registration, replacement
 * and activation each store a device token, and refreshToken and logout update or wipe the stored
 * tokens. When registration gets a 409 whose body names device_limit_exceeded, it hands off to
 * replaceExistingDevice, which removes one server-side device and then tries registration once
 * more.
 */
package com.brivetor.android.data.repository

import android.os.Build
import com.brivetor.android.core.device.DeviceIdentifierManager
import com.brivetor.android.core.network.BackendHandler
import com.brivetor.android.core.security.DynamicUserAgentManager
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.mapper.toDomainModel
import com.brivetor.android.data.mapper.toDto
import com.brivetor.android.data.remote.api.IPTVApiService
import com.brivetor.android.data.remote.dto.DeviceRegistrationRequestDto
import com.brivetor.android.data.remote.dto.LoginRequestDto
import com.brivetor.android.data.remote.dto.TokenRefreshRequestDto
import com.brivetor.android.domain.model.AuthTokens
import com.brivetor.android.domain.model.Device
import com.brivetor.android.domain.model.DeviceActivation
import com.brivetor.android.domain.model.DeviceRegistration
import com.brivetor.android.domain.model.DeviceStatus
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.User
import com.brivetor.android.domain.repository.AuthRepository
import com.brivetor.android.domain.usecase.device.CredentialsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of AuthRepository
 * Handles user authentication and session management
 */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val apiService: IPTVApiService,
    private val tokenManager: TokenManager,
    private val deviceIdentifierManager: DeviceIdentifierManager,
    private val userPreferencesManager: UserPreferencesManager,
    private val dynamicUserAgentManager: DynamicUserAgentManager,
    private val backendHandler: BackendHandler
) : AuthRepository {

    /**
     * When skipDeviceBinding is true the request carries a null device ID, so the login is not
     * tied to this device. Otherwise the ID comes from DeviceIdentifierManager. Every outcome,
     * including thrown network errors, ends up as a Result.
     */
    override suspend fun login(username: String, password: String, skipDeviceBinding: Boolean): Result<User> {
        return try {
            Timber.d("Attempting login for user: $username, skipDeviceBinding: $skipDeviceBinding")

            // Only include device ID if we're not in device management mode
            val deviceId = if (skipDeviceBinding) {
                Timber.d("🔐 Login WITHOUT device binding (device management mode)")
                null
            } else {
                deviceIdentifierManager.getDeviceId()
            }

            val request = LoginRequestDto(username, password, deviceId)

            if (deviceId != null) {
                Timber.d("🔐 Login request with device ID: $deviceId")
            }

            // The device ID is logged only when one is sent, so the device management path leaves
            // no ID in the log.
            val response = apiService.login(request)

            // A 2xx status alone is not enough. The body must hold both a user and an access
            // token, or the call falls through to the error branch below.
            if (response.isSuccessful) {
                val loginResponse = response.body()
                if (loginResponse?.user != null && loginResponse.token != null) {
                    // Clear previous user's preferences before logging in new user
                    userPreferencesManager.clearUserSpecificData()

                    // Save tokens
                    tokenManager.saveAccessToken(loginResponse.token)
                    // The refresh token is optional in the response. When it is absent, this call
                    // writes nothing for it, and only the access token is saved.
                    loginResponse.refreshToken?.let { refreshToken ->
                        tokenManager.saveRefreshToken(refreshToken)
                    }

                    // Initialize User-Agent for the session
                    val baseUserAgent = "Streamcore".lowercase().replace(" ", "")
                    // The user agent is the base name, lowercased with its spaces removed, then
                    // "+" and the username. For username "alice" it becomes "<base>+alice". Only
                    // the base is stripped of spaces, so the username goes in as typed.
                    dynamicUserAgentManager.initialize("$baseUserAgent+$username")
                    Timber.d("🔐 Static User-Agent initialized: ${"Streamcore".lowercase().replace(" ", "")}+${username}")
                    
                    // Centralized credential storage
                    CredentialsStore.save(username, password)
                    // CredentialsStore is called statically, so the saved username and password
                    // sit outside this injected instance. They are written only after the tokens
                    // and user agent are set.
                    Timber.d("📝 CredentialsStore: Saved credentials for user: $username")

                    Timber.d("User login successful")
                    Result.Success(loginResponse.user.toDomainModel())
                } else {
                    // Covers a 2xx reply with no body, or with no user or token. The server's
                    // message is used when present, and a fixed text otherwise.
                    val errorMsg = loginResponse?.message ?: "Login failed - missing user or token"
                    Timber.w("Login failed: $errorMsg")
                    Result.Error(Exception(errorMsg))
                }
            } else {
                // The error body is read as JSON, and the first of "error", "details" or "message"
                // that is present becomes the message. For a 401 with body {"details":"bad
                // password"}, the result is "bad password". A blank body, a body with none of
                // those keys, or text that is not JSON (JSONObject throws, caught below) all yield
                // "HTTP <code>: <reason>".
                val errorMessage = try {
                    val errorBody = response.errorBody()?.string()
                    if (!errorBody.isNullOrEmpty()) {
                        // Try to parse structured error response
                        val json = JSONObject(errorBody)
                        json.optString("error", null) // Backend uses "error" field
                            ?: json.optString("details", null)
                            ?: json.optString("message", null)
                            ?: "HTTP ${response.code()}: ${response.message()}"
                    } else {
                        "HTTP ${response.code()}: ${response.message()}"
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Failed to parse error body")
                    "HTTP ${response.code()}: ${response.message()}"
                }
                Timber.e("Login API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Login error")
            // Catches network and serialization failures from the API call, as well as failures
            // from the storage calls made after a successful response.
            Result.Error(e)
        }
    }

    /**
     * Fills in the fields the caller does not supply: device type "android", a fixed app version
     * string, and an OS version such as "Android 14 (API 34)". It then delegates to the
     * DeviceRegistration overload, which sends only deviceId and deviceName to the server.
     */
    override suspend fun registerDevice(deviceName: String): Result<String> {
        val deviceId = deviceIdentifierManager.getDeviceId()
        val deviceRegistration = DeviceRegistration(
            deviceName = deviceName,
            deviceType = "android",
            deviceId = deviceId,
            appVersion = "1.0.0-dev",
            osVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        )
        return registerDevice(deviceRegistration)
    }

    /**
     * Builds the same registration as above but skips the first registration attempt. It goes
     * straight to replacement with the device the caller chose, so no device list is fetched.
     */
    override suspend fun replaceDevice(deviceName: String, deviceIdToReplace: String): Result<String> {
        val deviceId = deviceIdentifierManager.getDeviceId()
        val deviceRegistration = DeviceRegistration(
            deviceName = deviceName,
            deviceType = "android",
            deviceId = deviceId,
            appVersion = "1.0.0-dev",
            osVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        )

        return replaceExistingDevice(deviceRegistration, deviceIdToReplace)
    }

    /**
     * Sends only deviceId and deviceName; the other DeviceRegistration fields are not part of the
     * request. A 409 can redirect this call to replaceExistingDevice, whose Result is returned
     * unchanged.
     */
    override suspend fun registerDevice(deviceRegistration: DeviceRegistration): Result<String> {
        return try {
            Timber.d("Registering device: ${deviceRegistration.deviceName}")

            // Use the deviceId that was already set in the deviceRegistration
            val request = DeviceRegistrationRequestDto(
                deviceId = deviceRegistration.deviceId,
                deviceName = deviceRegistration.deviceName
            )
            val response = apiService.registerDevice(request)

            if (response.isSuccessful) {
                val registrationResponse = response.body()
                // A null body or a success flag that is not true both count as failure, even on a
                // 2xx status.
                if (registrationResponse?.success == true) {
                    Timber.d("Device registered successfully: ${registrationResponse.message}")
                    
                    // Save device token for authentication
                    val deviceToken = "device_registered_${System.currentTimeMillis()}"
                    // The device token is a local marker built from the current epoch millis, not
                    // a value returned by the server.
                    tokenManager.saveDeviceToken(deviceToken)
                    Timber.d("Device token saved successfully")
                    
                    // On success the returned string is the server's message, not the stored
                    // device token.
                    Result.Success(registrationResponse.message)
                } else {
                    val errorMsg = registrationResponse?.message ?: "Device registration failed"
                    Timber.w("Device registration failed: $errorMsg")
                    Result.Error(Exception(errorMsg))
                }
            } else if (response.code() == 409) {
                // Device limit exceeded - try to replace existing device
                val errorMessage = try {
                    // Only a 409 whose error body contains the literal substring
                    // device_limit_exceeded triggers replacement. The automatic pick is used
                    // because no specific device ID is passed. Any other 409, or a failure reading
                    // the body, gives an "HTTP 409: ..." error.
                    val errorBody = response.errorBody()?.string()
                    if (errorBody?.contains("device_limit_exceeded") == true) {
                        Timber.d("Device limit exceeded, attempting to replace existing device")
                        // This return leaves registerDevice from inside the try expression, so the
                        // error logging below is skipped for the replacement path.
                        return replaceExistingDevice(deviceRegistration)
                    }
                    "HTTP ${response.code()}: ${response.message()}"
                } catch (e: Exception) {
                    "HTTP ${response.code()}: ${response.message()}"
                }
                Timber.e("Device registration API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            } else {
                // Any other non-2xx status is reported with its code and reason only; the error
                // body is not read here.
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Device registration API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Device registration exception")
            Result.Error(e)
        }
    }

    /**
     * Success needs both success == true and a non-empty access token in the body. When either
     * check fails, nothing is stored and an error Result is returned.
     */
    override suspend fun activateDevice(deviceActivation: DeviceActivation): Result<AuthTokens> {
        return try {
            Timber.d("Activating device with activation code")

            val request = deviceActivation.toDto()
            val response = apiService.activateDevice(request)

            if (response.isSuccessful) {
                val activationResponse = response.body()
                if (activationResponse?.success == true && !activationResponse.accessToken.isNullOrEmpty()) {
                    val authTokens = activationResponse.toDomainModel()

                    // Save permanent tokens
                    val expiresAtTimestamp = System.currentTimeMillis() + (authTokens.expiresIn * 1000)
                    // expiresIn is in seconds and is turned into an absolute epoch-millisecond
                    // expiry, stored as a decimal string. With expiresIn 3600 and a current time
                    // of 1_000_000 ms, the stored value is "4600000".
                    tokenManager.saveTokens(
                        accessToken = authTokens.accessToken,
                        refreshToken = authTokens.refreshToken,
                        expiresAt = expiresAtTimestamp.toString()
                    )

                    // Splash goes home only with both tokens, so the activated device's token is kept
                    tokenManager.saveDeviceToken(deviceActivation.deviceToken)

                    // Unlike registration, the device token saved here is the one supplied in
                    // deviceActivation, not a local timestamp marker.
                    Timber.d("Device activated successfully")
                    Result.Success(authTokens)
                } else {
                    val errorMsg = activationResponse?.message ?: "Device activation failed"
                    Timber.w("Device activation failed: $errorMsg")
                    Result.Error(Exception(errorMsg))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Device activation API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Device activation exception")
            Result.Error(e)
        }
    }

    /**
     * Reads the stored refresh token by taking only the first emission of its Flow. A null or
     * empty token returns an error before any network call is made.
     */
    override suspend fun refreshToken(): Result<AuthTokens> {
        return try {
            val refreshToken = tokenManager.getRefreshToken().first()
            if (refreshToken.isNullOrEmpty()) {
                Timber.w("No refresh token available")
                return Result.Error(Exception("No refresh token available"))
            }

            Timber.d("Attempting to refresh token")
            val response = apiService.refreshToken(TokenRefreshRequestDto(refreshToken))

            if (response.isSuccessful) {
                val refreshResponse = response.body()
                // A 2xx response is accepted only with success == true and a non-empty access
                // token. Otherwise a generic failure is returned without the server's message.
                if (refreshResponse?.success == true && !refreshResponse.accessToken.isNullOrEmpty()) {
                    val authTokens = refreshResponse.toDomainModel()

                    // Update access token
                    val expiresAtTimestamp = System.currentTimeMillis() + (authTokens.expiresIn * 1000)
                    // The refresh token written back is the one read before the request, so the
                    // stored refresh token stays the same across refreshes. The access token and
                    // expiry are replaced, with the expiry computed from expiresIn in the same way
                    // as activation.
                    tokenManager.saveTokens(
                        accessToken = authTokens.accessToken,
                        refreshToken = refreshToken,
                        expiresAt = expiresAtTimestamp.toString()
                    )

                    Timber.d("Token refreshed successfully")
                    Result.Success(authTokens)
                } else {
                    Timber.w("Token refresh failed: Unknown error")
                    Result.Error(Exception("Token refresh failed"))
                }
            } else {
                // The raw error body text, JSON or not, is placed into the error message as is.
                val errorMessage = response.errorBody()?.string() ?: "Token refresh failed"
                Timber.w("Token refresh failed with code ${response.code()}: $errorMessage")
                Result.Error(Exception("Token refresh failed: $errorMessage"))
            }
        } catch (e: Exception) {
            Timber.e(e, "Token refresh exception")
            Result.Error(e)
        }
    }

    /**
     * The server logout is best effort: a non-2xx status or an exception from it is only logged.
     * Local state is cleared in every case, so the user is logged out on the device even when
     * offline.
     */
    override suspend fun logout(): Result<Unit> {
        return try {
            Timber.d("Logging out user")

            // Try to call logout API (best effort, don't fail if it errors)
            try {
                val response = apiService.logout()
                if (!response.isSuccessful) {
                    Timber.w("Logout API call failed: ${response.code()}")
                }
            } catch (e: Exception) {
                Timber.w(e, "Logout API call failed, continuing with local cleanup")
            }

            // Clear local tokens regardless of API call result
            tokenManager.clearTokens()
            // The steps run in order: tokens, then the device session, then the user agent. If one
            // of them throws, the later ones are skipped and the outer catch returns an error.
            deviceIdentifierManager.clearSession()

            // Clear User-Agent
            dynamicUserAgentManager.clear()

            Timber.d("User logged out successfully")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Logout exception")
            Result.Error(e)
        }
    }

    /**
     * These three accessors return TokenManager's Flows directly, with no mapping or error
     * handling added here.
     */
    override fun isAuthenticated(): Flow<Boolean> {
        return tokenManager.isAuthenticated()
    }

    override fun getAccessToken(): Flow<String?> {
        return tokenManager.getAccessToken()
    }

    override fun getRefreshToken(): Flow<String?> {
        return tokenManager.getRefreshToken()
    }

    /**
     * The expiry is computed at save time from expiresIn in seconds, like activation and refresh.
     * Saving the same tokens later therefore pushes their stored expiry forward.
     */
    override suspend fun saveTokens(tokens: AuthTokens): Result<Unit> {
        return try {
            Timber.d("Saving authentication tokens")

            tokenManager.saveTokens(
                accessToken = tokens.accessToken,
                refreshToken = tokens.refreshToken,
                expiresAt = (System.currentTimeMillis() + tokens.expiresIn * 1000).toString()
            )

            Timber.d("Authentication tokens saved successfully")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Failed to save authentication tokens")
            Result.Error(e)
        }
    }

    /**
     * Clears only the TokenManager state. Unlike logout, it makes no server call and leaves the
     * device session and user agent as they are.
     */
    override suspend fun clearAuthData(): Result<Unit> {
        return try {
            Timber.d("Clearing all authentication data")

            tokenManager.clearTokens()

            Timber.d("Authentication data cleared successfully")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Failed to clear authentication data")
            Result.Error(e)
        }
    }

    /**
     * Uses the device listing endpoint that also reports maxDevices, so the count and the limit
     * come from one response.
     */
    override suspend fun getDeviceStatus(): Result<DeviceStatus> {
        return try {
            Timber.d("Getting device status from /api/devices endpoint with max_devices")

            // Use the /api/devices endpoint that returns both devices and max_devices
            val response = apiService.getUserDevicesWithLimit()

            if (response.isSuccessful) {
                val devicesResponse = response.body()
                // A missing devices list is treated as an error, while an empty list is valid and
                // gives 0 current devices.
                if (devicesResponse?.devices != null) {
                    val devices = devicesResponse.devices
                    val totalDevices = devices.size

                    // Get max_devices from the API response
                    val maxDevices = devicesResponse.maxDevices

                    // Calculate if there's space for new devices
                    val hasAvailableSlots = totalDevices < maxDevices

                    // hasSpace is a strict comparison. With 2 devices and a limit of 5 it is true;
                    // with 3 devices and a limit of 3 it is false.
                    Timber.d("Device status from API: $totalDevices/$maxDevices, hasSpace: $hasAvailableSlots")

                    // Convert BackendDeviceDto to Device domain models
                    val deviceList = devices.map { backendDevice ->
                        Device(
                            id = backendDevice.id.toString(),
                            name = backendDevice.deviceName,
                            type = "android",
                            registeredAt = backendDevice.createdAt,
                            lastUsed = backendDevice.lastActive,
                            isCurrentDevice = false,
                            deviceId = backendDevice.deviceId,
                            appVersion = null,
                            osVersion = null
                        )
                    }

                    // Each mapped Device has type "android", isCurrentDevice false and null app
                    // and OS versions whatever the backend reports. Its id is the backend's
                    // numeric id as a string, which is separate from deviceId.
                    val deviceStatus = DeviceStatus(
                        currentDevices = totalDevices,
                        maxDevices = maxDevices,
                        hasSpace = hasAvailableSlots,
                        devices = deviceList
                    )

                    Result.Success(deviceStatus)
                } else {
                    val errorMessage = "No devices data in response"
                    Timber.w("Get device status failed: $errorMessage")
                    Result.Error(Exception(errorMessage))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Get device status API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Timber.e(e, "Get device status exception")
            Result.Error(e)
        }
    }

    /**
     * Helper method to get user's max devices limit from profile endpoint
     */
    private suspend fun getUserMaxDevices(): Int? {
        // Returns the profile's maxDevices. It returns null on a non-2xx status, a missing body or
        // any exception, and the exception is logged.
        return try {
            val response = apiService.getUserProfile()
            if (response.isSuccessful) {
                val userProfile = response.body()
                userProfile?.maxDevices
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w(e, "Failed to get user max devices")
            null
        }
    }

    /**
     * Handle device replacement when device limit is exceeded
     * Removes the given device, or the first listed one, before registering new device
     */
    private suspend fun replaceExistingDevice(deviceRegistration: DeviceRegistration, specificDeviceId: String? = null): Result<String> {
        // With specificDeviceId set, the device list is not fetched and that ID is removed
        // directly. With it null, the first device in the server's list order is removed. The
        // order is: pick a device, remove it, then register this device.
        return try {
            Timber.d("Starting device replacement process")
            
            val deviceIdToRemove: String
            
            if (specificDeviceId != null) {
                // Use the user-selected device ID
                deviceIdToRemove = specificDeviceId
                Timber.d("Using specific device ID to remove: $deviceIdToRemove")
            } else {
                // Automatically select the first device (fallback behavior)
                val devicesResponse = apiService.getUserDevicesBackend()

                // If the listing fails, nothing has been removed yet, so the account is left
                // unchanged.
                if (!devicesResponse.isSuccessful) {
                    Timber.e("Failed to get current devices")
                    return Result.Error(Exception("Failed to get current devices"))
                }

                val devicesData = devicesResponse.body()
                val devices = devicesData?.devices
                
                // A missing body, a missing list or an empty list all stop the process here with
                // an error.
                if (devices.isNullOrEmpty()) {
                    Timber.e("No devices found to replace")
                    return Result.Error(Exception("No devices found to replace"))
                }
                
                // Find the first device to remove
                val deviceToRemove = devices.first()
                Timber.d("Auto-selecting device to remove: ${deviceToRemove.deviceName} (ID: ${deviceToRemove.deviceId})")
                // The removal uses the backend's deviceId string, not the numeric id that
                // getDeviceStatus exposes as Device.id.
                deviceIdToRemove = deviceToRemove.deviceId
            }
            
            Timber.d("Removing device with ID: $deviceIdToRemove")
            
            // Remove the device
            val removeResponse = apiService.removeDevice(deviceIdToRemove)
            
            // If removal fails, the method stops before re-registering, so no new device is added.
            if (!removeResponse.isSuccessful) {
                Timber.e("Failed to remove existing device")
                return Result.Error(Exception("Failed to remove existing device"))
            }
            
            Timber.d("Device removed successfully, now registering new device")
            
            // Now register the new device
            val request = DeviceRegistrationRequestDto(
                deviceId = deviceRegistration.deviceId,
                deviceName = deviceRegistration.deviceName
            )
            // Registration is tried only once after the removal. A 409 here is reported as a plain
            // HTTP error and is not sent back into replacement, so the two methods cannot call
            // each other in a loop.
            val response = apiService.registerDevice(request)

            if (response.isSuccessful) {
                val registrationResponse = response.body()
                if (registrationResponse?.success == true) {
                    Timber.d("Device replacement successful: ${registrationResponse.message}")
                    
                    // Save device token for authentication
                    val deviceToken = "device_registered_${System.currentTimeMillis()}"
                    // This saves the same kind of local timestamp marker as registerDevice, since
                    // the server's reply does not supply a token.
                    tokenManager.saveDeviceToken(deviceToken)
                    
                    Result.Success(registrationResponse.message)
                } else {
                    val errorMsg = registrationResponse?.message ?: "Device replacement failed"
                    Timber.w("Device replacement failed: $errorMsg")
                    Result.Error(Exception(errorMsg))
                }
            } else {
                val errorMessage = "HTTP ${response.code()}: ${response.message()}"
                Timber.e("Device replacement API error: $errorMessage")
                Result.Error(Exception(errorMessage))
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Device replacement exception")
            Result.Error(e)
        }
    }
}
