/*
 * Handles the device-limit flow for the signed-in user with four operations. The first reads the
 * user's registered devices and turns the list into a DeviceLimitAction. The second logs in again
 * using the username and password held in CredentialsStore, so CredentialsStore.save must have run
 * earlier in the process. The third removes one device, and the fourth removes one device and then
 * registers the current one. The devices carried by ShowDeviceSelection are DeviceInfo values, the
 * same type that both removal methods accept. Every failure comes back as Result.Error or
 * DeviceLimitAction.Error, with its text taken from StringProvider or the exception message.
 */
package com.brivetor.android.domain.usecase.device

import android.os.Build
import com.brivetor.android.core.device.DeviceIdentifierManager
import com.brivetor.android.core.utils.StringProvider
import com.brivetor.android.domain.model.DeviceInfo
import com.brivetor.android.domain.model.DeviceRegistration
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.AuthRepository
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Centralized handler for device limit logic.
 * Contains the core business logic for handling device limit scenarios.
 */
@Singleton
class DeviceLimitHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    private val deviceIdentifierManager: DeviceIdentifierManager,
    private val stringProvider: StringProvider
) {

    /**
     * Handle device limit exceeded scenario.
     * Analyzes existing devices and determines the appropriate action.
     *
     * @return DeviceLimitAction indicating what UI action should be taken
     */
    suspend fun handleDeviceLimitExceeded(): DeviceLimitAction {
        // The when must cover Success, Error and Loading, so each repository outcome maps to
        // exactly one DeviceLimitAction and no Result reaches the caller.
        return when (val devicesResult = userRepository.getUserDevices()) {
            is Result.Success -> {
                val devices = devicesResult.data
                Timber.d("DeviceLimitHandler: Got ${devices.size} devices from repository")
                devices.forEach { device ->
                    Timber.d("  - Device: ${device.name} (${device.id}) - isCurrentDevice: ${device.isCurrentDevice}")
                }

                when {
                    // The order of the checks matters. An empty list gives RegisterCurrent before
                    // any flag is checked. For [A(isCurrentDevice=false),
                    // B(isCurrentDevice=true)], any matches B and gives AlreadyRegistered. The
                    // full list goes to ShowDeviceSelection only when no device is flagged as
                    // current.
                    devices.isEmpty() -> {
                        Timber.d("DeviceLimitHandler: No devices found, should register current device")
                        DeviceLimitAction.RegisterCurrent
                    }
                    devices.any { it.isCurrentDevice } -> {
                        Timber.d("DeviceLimitHandler: Current device is already registered")
                        DeviceLimitAction.AlreadyRegistered
                    }
                    else -> {
                        Timber.d("DeviceLimitHandler: Need to show device selection dialog with ${devices.size} devices")
                        DeviceLimitAction.ShowDeviceSelection(devices)
                    }
                }
            }
            is Result.Error -> {
                Timber.e("DeviceLimitHandler: Error getting devices: ${devicesResult.exception.message}")
                // When the exception has no message, a fixed text is used instead, so
                // Error.message is never null.
                DeviceLimitAction.Error(devicesResult.exception.message ?: "Error getting devices")
            }
            is Result.Loading -> {
                // A Loading value carries no device list, so it is reported as an Error instead of
                // being waited on.
                Timber.w("DeviceLimitHandler: Unexpected loading state")
                DeviceLimitAction.Error("Unexpected loading state")
            }
        }
    }

    /**
     * Re-login with device binding disabled for device management operations.
     *
     * @return Result indicating success or failure of the re-login attempt
     */
    suspend fun reLoginForDeviceManagement(): Result<Unit> {
        // get returns null if either value was never saved or has been cleared. In that case the
        // method fails here without calling login.
        val credentials = CredentialsStore.get()
        if (credentials == null) {
            Timber.e("❌ No credentials available for device management re-login")
            return Result.Error(Exception(stringProvider.getNoCredentialsError()))
        }

        Timber.d("🔄 Re-logging in without device binding for device management...")
        // The stored pair is passed positionally, with true as the third login argument. Only
        // success or failure is used afterwards, and any data from the login is discarded.
        val loginResult = authRepository.login(credentials.first, credentials.second, true)

        return when (loginResult) {
            is Result.Success -> {
                Timber.i("✅ Re-login successful - device management operations now allowed")
                Result.Success(Unit)
            }
            is Result.Error -> {
                Timber.e("❌ Re-login failed: ${loginResult.exception.message}")
                // The login exception's message, which may be null, is passed to StringProvider to
                // build the returned text. The new Exception does not carry the original one as
                // its cause.
                Result.Error(Exception(stringProvider.getDeviceManagementFailedError(loginResult.exception.message)))
            }
            is Result.Loading -> Result.Error(Exception(stringProvider.getUnexpectedStateError()))
        }
    }

    /**
     * Simple device removal without automatic registration.
     * Just removes the specified device.
     *
     * @param deviceToRemove The device to remove
     * @return Result indicating success or failure of the removal operation
     */
    suspend fun removeDevice(deviceToRemove: DeviceInfo): Result<Unit> {
        // Only the first 20 characters of the id are logged. take returns the whole id when it is
        // shorter.
        Timber.d("🗑️ DeviceLimitHandler: Removing device ${deviceToRemove.name} (${deviceToRemove.id.take(20)}...)")
        Timber.d("🔍 Device ID info: ${deviceIdentifierManager.getDeviceIdInfo()}")
        
        // Unlike removeDeviceAndRegisterCurrent, this returns the repository's Result unchanged
        // and registers nothing afterwards.
        return userRepository.removeDevice(deviceToRemove.id)
    }

    /**
     * Complete device replacement workflow: remove a device and register current device.
     *
     * @param deviceToRemove The device to remove
     * @param deviceName Optional custom name for the current device (defaults to Build.MODEL)
     * @return Result indicating success or failure of the entire operation
     */
    suspend fun removeDeviceAndRegisterCurrent(
        deviceToRemove: DeviceInfo,
        deviceName: String? = null
    ): Result<String> {
        Timber.i("🔄 DeviceLimitHandler: Starting device replacement")
        Timber.d("🗑️ Removing: ${deviceToRemove.name} (${deviceToRemove.id.take(20)}...)")
        Timber.d("🔍 Current device ID: ${deviceIdentifierManager.getDeviceId().take(20)}...")
        
        // Step 1: Remove the selected device
        val removeResult = userRepository.removeDevice(deviceToRemove.id)
        
        // Registration is attempted only after the removal succeeds. If registration then fails,
        // the removed device stays removed and the returned error describes only the registration
        // failure.
        if (removeResult is Result.Success) {
            Timber.i("✅ Device removal successful, now registering current device")
            
            // Step 2: Register current device
            val finalDeviceName = deviceName?.takeIf { it.isNotBlank() } ?: Build.MODEL ?: "Android Device"

            // The name falls back in order: a non-blank deviceName, then Build.MODEL, then
            // "Android Device". For example, deviceName "  " is blank, so the model string is
            // used. The deviceId comes from the same getDeviceId call that was logged above.
            val deviceRegistration = DeviceRegistration(
                deviceName = finalDeviceName,
                deviceId = deviceIdentifierManager.getDeviceId(),
                appVersion = "1.0.0",
                osVersion = Build.VERSION.RELEASE
            )

            Timber.d("📱 Registering new device: $finalDeviceName")
            val registerResult = authRepository.registerDevice(deviceRegistration)
            
            return when (registerResult) {
                is Result.Success -> {
                    Timber.i("✅ Device replacement completed successfully")
                    // On success, the String returned by registerDevice becomes the method's
                    // result.
                    Result.Success(registerResult.data)
                }
                is Result.Error -> {
                    Timber.e("❌ Failed to register new device: ${registerResult.exception.message}")
                    Result.Error(Exception(stringProvider.getDeviceRegistrationError(registerResult.exception.message)))
                }
                is Result.Loading -> {
                    Result.Error(Exception(stringProvider.getUnexpectedDuringRegistrationError()))
                }
            }
        } else {
            // In this branch removeResult is not Success. An Error has its message wrapped through
            // StringProvider, and any other case, such as Loading, becomes the generic removal
            // error.
            return when (removeResult) {
                is Result.Error -> {
                    Timber.e("❌ Failed to remove device: ${removeResult.exception.message}")
                    Result.Error(Exception(stringProvider.getDeviceRemovalError(removeResult.exception.message)))
                }
                else -> Result.Error(Exception(stringProvider.getUnexpectedDuringRemovalError()))
            }
        }
    }
}
