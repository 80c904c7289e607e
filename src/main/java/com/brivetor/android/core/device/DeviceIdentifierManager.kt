/*
 * Derives a hashed device identifier from Android settings, build properties, display, CPU and
 * memory values, a random UUID kept in private shared preferences, and a string of emulator
 * indicators, then caches it in preferences as both a session ID and a last-login ID. getDeviceId
 * and generateNewDeviceId read and write that cache, while clearSession, clearCache and
 * completeReset remove more and more of it, and only completeReset drops the UUID.
 * detectPotentialCloning recomputes the ID, compares it with the cached session ID and grades the
 * result together with emulator, regeneration-time and install-age signals.
 * registerDeviceWithSecurityCheck uses that grade to block, ask for verification, or issue and
 * store a fresh ID. All state lives in one preferences file shared by every method, so a reset or
 * regeneration changes what later calls compare against.
 */
package com.brivetor.android.core.device

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import java.security.MessageDigest
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay

/**
 * One instance per injection graph, built with the application context, so the preferences file
 * and the system services it reads are not bound to an activity.
 */
@Singleton
class DeviceIdentifierManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    /**
     * Keys of the single preferences file; the persistent UUID key is removed only by
     * completeReset, while clearSession and clearCache touch only the two ID keys.
     */
    companion object {
        private const val PREFS_NAME = "device_identifier_prefs"
        private const val KEY_PERSISTENT_UUID = "persistent_device_uuid"
        private const val KEY_LAST_LOGIN_DEVICE_ID = "last_login_device_id"
        private const val KEY_SESSION_DEVICE_ID = "session_device_id"
    }
    
    /**
     * Opened on first use rather than at construction; MODE_PRIVATE keeps the file readable only
     * by this app.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    
    /**
     * Gets the current device ID for the session.
     * Reuses the session ID or the last login ID if present; otherwise generates and stores a new one.
     */
    fun getDeviceId(): String {
        // Check if we have a session device ID
        val sessionDeviceId = prefs.getString(KEY_SESSION_DEVICE_ID, null)
        // The session ID wins first; an empty stored string counts as absent and falls through as
        // if missing.
        if (!sessionDeviceId.isNullOrEmpty()) {
            Timber.d("Using persistent session device ID: ${sessionDeviceId.take(20)}...")
            return sessionDeviceId
        }
        
        // Check if we have a last login device ID
        val lastLoginDeviceId = prefs.getString(KEY_LAST_LOGIN_DEVICE_ID, null)
        // Reached after clearSession: the last-login ID is copied back into the session key, so
        // the next call returns at the first check.
        if (!lastLoginDeviceId.isNullOrEmpty()) {
            // Store it as session device ID
            prefs.edit().putString(KEY_SESSION_DEVICE_ID, lastLoginDeviceId).apply()
            Timber.d("Reusing last login device ID for session: ${lastLoginDeviceId.take(20)}...")
            return lastLoginDeviceId
        }
        
        // Generate new device ID and store it for both session and last login
        val newDeviceId = generateRobustDeviceId()
        // Only reached when both keys are missing, e.g. after clearCache; the persistent UUID
        // survives that, so unchanged inputs hash to the same ID as before, whereas after
        // completeReset a new UUID yields a different one. apply updates the in-memory map at once
        // and persists in the background, so later reads in this process already see the values.
        prefs.edit()
            .putString(KEY_SESSION_DEVICE_ID, newDeviceId)
            .putString(KEY_LAST_LOGIN_DEVICE_ID, newDeviceId)
            .apply()
        
        Timber.d("Generated new session device ID: ${newDeviceId.take(20)}...")
        return newDeviceId
    }
    
    /**
     * Generates a new device ID (for first-time registration).
     * This will be stored as session device ID.
     */
    fun generateNewDeviceId(): String {
        // Unlike getDeviceId, ignores any stored IDs and overwrites both keys with a freshly
        // computed value, which equals the old one when no hashed input changed.
        val newDeviceId = generateRobustDeviceId()
        
        // Store it as session device ID and last login device ID
        prefs.edit()
            .putString(KEY_SESSION_DEVICE_ID, newDeviceId)
            .putString(KEY_LAST_LOGIN_DEVICE_ID, newDeviceId)
            .apply()
        
        Timber.d("Generated new registration device ID: ${newDeviceId.take(20)}...")
        return newDeviceId
    }
    
    /**
     * Clears session device ID.
     * Keeps last login device ID.
     */
    fun clearSession() {
        // Only the session key goes, so the next getDeviceId returns the last-login ID instead of
        // recomputing.
        prefs.edit()
            .remove(KEY_SESSION_DEVICE_ID)
            .apply()
        Timber.d("Session device ID cleared")
    }
    
    /**
     * Gets detailed information about the device ID for debugging.
     */
    fun getDeviceIdInfo(): String {
        val sessionId = prefs.getString(KEY_SESSION_DEVICE_ID, null)
        val lastLoginId = prefs.getString(KEY_LAST_LOGIN_DEVICE_ID, null)
        
        // Reads the keys directly, so nothing is generated; a missing key appears as the text null
        // through string interpolation, e.g. Session: null...
        return "Session: ${sessionId?.take(20)}..., LastLogin: ${lastLoginId?.take(20)}..."
    }
    
    /**
     * Joins every input with underscores, hashes the result with SHA-256 and keeps 40 of the 64
     * hex digits behind a device_ prefix, giving a 47-character ID. The result depends on the
     * stored persistent UUID and on every build, display and emulator value, so a change in any of
     * them yields a different ID. Calling it may create and store the UUID as a side effect.
     */
    private fun generateRobustDeviceId(): String {
        // Collect multiple hardware identifiers
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
        
        // Build.SERIAL is read inside try, so any exception becomes unknown; the Elvis fallbacks
        // here and below turn a null field into the literal unknown.
        @Suppress("DEPRECATION")
        val buildSerial = try {
            Build.SERIAL ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
        val buildFingerprint = Build.FINGERPRINT ?: "unknown"
        
        // Anything thrown while collecting or hashing below switches to the fallback branch, which
        // reuses the androidId, serial and fingerprint already read above.
        return try {
            val buildId = Build.ID ?: "unknown"
            val boardName = Build.BOARD ?: "unknown"
            val brandName = Build.BRAND ?: "unknown"
            val deviceName = Build.DEVICE ?: "unknown"
            val modelName = Build.MODEL ?: "unknown"
            val manufacturerName = Build.MANUFACTURER ?: "unknown"
            
            // Get the stored persistent UUID
            val persistentUuid = getOrCreatePersistentUuid()
            
            // Get additional device-specific identifiers
            val deviceSpecificId = getDeviceSpecificIdentifier()
            
            // Detect emulator-specific characteristics
            val emulatorInfo = detectEmulatorInfo()
            
            // Combine all identifiers, including emulator info
            val combinedIdentifiers = "${androidId}_${buildSerial}_${buildFingerprint}_${buildId}_" +
                    "${boardName}_${brandName}_${deviceName}_${modelName}_${manufacturerName}_" +
                    "${persistentUuid}_${deviceSpecificId}_${emulatorInfo}"
            
            // Hash the combined identifiers with SHA-256
            val messageDigest = MessageDigest.getInstance("SHA-256")
            // Kotlin's toByteArray uses UTF-8, so the same input string always yields the same 32
            // digest bytes.
            val hashBytes = messageDigest.digest(combinedIdentifiers.toByteArray())
            // Each byte becomes two lowercase hex digits, negative bytes included: 10 gives 0a and
            // -1 gives ff, so the string has 64 characters.
            val hashHex = hashBytes.joinToString("") { "%02x".format(it) }
            
            // Use first 40 characters of hash
            val deviceId = "device_${hashHex.take(40)}"
            
            // Only 20 characters reach the log, that is device_ plus 13 hex digits; the flag is
            // true whenever any emulator indicator was found.
            Timber.d("🔐 Generated device ID: ${deviceId.take(20)}... (Emulator: ${emulatorInfo.isNotEmpty()})")
            deviceId
        } catch (e: Exception) {
            // The fallback ID uses the prefix device_secure_fallback_ followed by 32 hex digits,
            // 55 characters in all, so it can be told apart from a normal ID.
            Timber.e(e, "Error generating device ID, using secure fallback")
            // Fall back to a hash of the persistent UUID and basic hardware identifiers
            val fallbackUuid = getOrCreatePersistentUuid()
            // The hardware part is cut to its first 50 characters before hashing, so only the
            // start of a long fingerprint contributes.
            val fallbackHardware = "${androidId}_${buildSerial}_${buildFingerprint}".take(50)
            val fallbackComposite = "${fallbackUuid}_${fallbackHardware}_secure_fallback"
            val fallbackHash = MessageDigest.getInstance("SHA-256").digest(fallbackComposite.toByteArray())
            "device_secure_fallback_" + fallbackHash.joinToString("") { "%02x".format(it) }.take(32)
        }
    }
    
    /**
     * Gets the stored persistent UUID or creates and stores a new one
     */
    private fun getOrCreatePersistentUuid(): String {
        // Try to get existing UUID from SharedPreferences first
        val existingUuid = prefs.getString(KEY_PERSISTENT_UUID, null)
        
        // Empty counts as missing, so a blank stored value is replaced by a new UUID.
        if (!existingUuid.isNullOrEmpty()) {
            Timber.d("Using existing persistent UUID")
            return existingUuid
        }
        
        // Generate new UUID and store it
        val newUuid = UUID.randomUUID().toString().replace("-", "")
        // The UUID string has its four hyphens removed, leaving 32 hex characters; it stays until
        // completeReset clears the file.
        prefs.edit()
            .putString(KEY_PERSISTENT_UUID, newUuid)
            .apply()
        
        Timber.d("Generated new persistent UUID")
        return newUuid
    }
    
    /**
     * Clears the stored session and last login device IDs
     */
    fun clearCache() {
        // Dropping both ID keys makes the next getDeviceId generate again, but the retained UUID
        // keeps the result reproducible while the other inputs stay the same.
        prefs.edit()
            .remove(KEY_SESSION_DEVICE_ID)
            .remove(KEY_LAST_LOGIN_DEVICE_ID)
            .apply()
        Timber.d("Device ID cache cleared")
    }
    
    /**
     * Clears all stored identity data, including the persistent UUID
     */
    fun completeReset() {
        // clear removes every key in this file, including the UUID and the
        // last_device_regeneration timestamp, so the next ID is built from a new UUID.
        prefs.edit()
            .clear()
            .apply()
        Timber.w("Complete device identity reset performed")
    }
    
    /**
     * Builds an identifier from display, CPU ABI and memory characteristics
     */
    private fun getDeviceSpecificIdentifier(): String {
        // Any failure gives the fixed string unknown_device_spec, which then enters the hash in
        // place of these values.
        return try {
            // Density comes from the app's resources, while the screen size comes from the system
            // resources.
            val metrics = context.resources.displayMetrics
            val density = metrics.density
            val screenMetrics = Resources.getSystem().displayMetrics
            // Taking min and max makes the size independent of orientation: 1080x2400 in portrait
            // and 2400x1080 in landscape both give 1080x2400.
            val screenWidth = minOf(screenMetrics.widthPixels, screenMetrics.heightPixels)
            val screenHeight = maxOf(screenMetrics.widthPixels, screenMetrics.heightPixels)
            
            // Get CPU info
            val cpuAbi = Build.SUPPORTED_ABIS.joinToString(",")
            // The 32-bit and 64-bit lists repeat parts of the full list; each is joined with
            // commas and may be empty, e.g. an empty 32-bit list on a device without 32-bit
            // support.
            val cpuAbi32 = Build.SUPPORTED_32_BIT_ABIS.joinToString(",")
            val cpuAbi64 = Build.SUPPORTED_64_BIT_ABIS.joinToString(",")
            
            // Memory info
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            // If the service is unavailable, the safe call skips getMemoryInfo and totalMem stays
            // at its default of 0.
            activityManager?.getMemoryInfo(memInfo)
            val totalMem = memInfo.totalMem
            
            "${density}_${screenWidth}x${screenHeight}_${cpuAbi}_${cpuAbi32}_${cpuAbi64}_${totalMem}"
        } catch (e: Exception) {
            Timber.w(e, "Error getting device-specific identifier")
            "unknown_device_spec"
        }
    }
    
    /**
     * Detects if running on emulator and extracts unique emulator characteristics
     */
    private fun detectEmulatorInfo(): String {
        // Each check appends a fixed token in the order below, and the tokens are joined with
        // underscores; an empty result means no check fired.
        val indicators = mutableListOf<String>()
        
        // One try wraps all checks, so an exception keeps the tokens gathered so far and appends
        // emulator_detection_error, which makes the result non-empty.
        try {
            // Check common emulator indicators
            val buildFingerprint = Build.FINGERPRINT
            // These are case-sensitive substring tests on the whole fingerprint, so a fingerprint
            // containing unknown anywhere adds the token.
            if (buildFingerprint.contains("generic") || 
                buildFingerprint.contains("unknown") || 
                buildFingerprint.contains("emulator") ||
                buildFingerprint.contains("sdk_gphone")) {
                indicators.add("android_studio_emulator")
            }
            
            // Check manufacturer and model
            val manufacturer = Build.MANUFACTURER
            // The vendor checks below pass true as ignoreCase, so Genymotion also matches
            // genymotion; BlueStacks compares manufacturer and brand for whole-string equality but
            // model and hardware by substring.
            val model = Build.MODEL
            val brand = Build.BRAND
            
            // Genymotion
            if (manufacturer.contains("Genymotion", true) || 
                brand.contains("Genymotion", true) ||
                model.contains("Genymotion", true) ||
                Build.PRODUCT.contains("vbox86p", true)) {
                indicators.add("genymotion_detected")
            }
            
            // BlueStacks
            if (manufacturer.equals("BlueStacks", true) || 
                model.contains("BlueStacks", true) ||
                brand.equals("BlueStacks", true) ||
                Build.HARDWARE.contains("bluestacks", true)) {
                indicators.add("bluestacks_detected")
                
                // BlueStacks specific instance detection
                val bluestacksInstanceInfo = getBlueStacksInstanceInfo()
                // The instance string adds build and display details, so two BlueStacks setups
                // that differ in those values give different indicators and therefore different
                // device IDs.
                if (bluestacksInstanceInfo.isNotEmpty()) {
                    indicators.add("bluestacks_instance_${bluestacksInstanceInfo}")
                }
            }
            
            // Nox Player
            if (model.contains("Nox", true) || 
                manufacturer.contains("Nox", true) ||
                brand.contains("Nox", true) ||
                Build.PRODUCT.contains("nox", true)) {
                indicators.add("nox_player_detected")
            }
            
            // LDPlayer
            if (model.contains("LDPlayer", true) || 
                manufacturer.contains("LDPlayer", true) ||
                brand.contains("LDPlayer", true)) {
                indicators.add("ldplayer_detected")
            }
            
            // MEmu
            if (model.contains("MEmu", true) || 
                manufacturer.contains("MEmu", true) ||
                brand.contains("MEmu", true)) {
                indicators.add("memu_detected")
            }
            
            // Gameloop
            if (model.contains("Gameloop", true) || 
                manufacturer.contains("Gameloop", true) ||
                brand.contains("Gameloop", true)) {
                indicators.add("gameloop_detected")
            }
            
            // Check hardware name for hypervisors
            if (Build.HARDWARE.contains("qemu", true) || 
                Build.HARDWARE.contains("kvm", true)) {
                indicators.add("hypervisor_detected")
            }
            
            // Check for development characteristics
            if (Build.TAGS?.contains("test-keys") == true ||
                Build.TYPE?.contains("eng") == true ||
                Build.USER?.equals("android-build", true) == true) {
                // Tags, type and user are read with safe calls, and the == true comparison treats
                // a null field as no match.
                indicators.add("development_build")
            }
            
            // Check the network operator name
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // The operator name is tested twice: any name containing Android flags it, and
            // otherwise a T-Mobile name only counts together with an sdk model; both add the same
            // token.
            val networkOperatorName = telephonyManager?.networkOperatorName
            if (networkOperatorName != null && networkOperatorName.contains("Android", true)) {
                indicators.add("emulator_network_operator")
            } else if (networkOperatorName != null && 
                       networkOperatorName.contains("T-Mobile", true) && 
                       Build.MODEL.contains("sdk", true)) {
                indicators.add("emulator_network_operator")
            }
            
            // Check whether all supported ABIs are x86
            val supportedAbis = Build.SUPPORTED_ABIS
            // An empty ABI list is excluded because all on an empty list is true; for example
            // x86_64,x86 flags, while arm64-v8a,x86 does not.
            if (supportedAbis.isNotEmpty() && supportedAbis.all { it.contains("x86", true) }) {
                indicators.add("x86_emulation_detected")
            }
            
            // Check system properties for emulator values
            val systemProperties = getSystemPropertiesForEmulator()
            // Each matching property adds its own token, so several can be appended at once.
            if (systemProperties.isNotEmpty()) {
                indicators.addAll(systemProperties)
            }
            
            // Check for hardware acceleration indicators
            if (!isHardwareAccelerated()) {
                indicators.add("no_hardware_acceleration")
            }
            
            // Check for unusual screen density
            val metrics = context.resources.displayMetrics
            // A density outside 120 to 640 dpi adds a token carrying the value, e.g.
            // suspicious_screen_density_720; 640 itself passes.
            if (metrics.densityDpi < 120 || metrics.densityDpi > 640) {
                indicators.add("suspicious_screen_density_${metrics.densityDpi}")
            }
            
            // Check for battery presence
            if (!hasBattery()) {
                indicators.add("no_battery_detected")
            }
            
            // Check for missing telephony identifiers
            @Suppress("DEPRECATION", "MissingPermission", "HardwareIds")
            val noTelephonyIds = try {
                // deviceId and line1Number need phone permissions; a SecurityException is read as
                // false, so a denied permission adds no token, while a missing telephony service
                // makes both safe calls null and adds it.
                telephonyManager?.deviceId == null && telephonyManager?.line1Number == null
            } catch (e: SecurityException) {
                false
            }
            if (noTelephonyIds) {
                indicators.add("no_telephony_services")
            }
            
        } catch (e: Exception) {
            Timber.w(e, "Error detecting emulator")
            indicators.add("emulator_detection_error")
        }
        
        // This string is hashed into the device ID by generateRobustDeviceId, so a token that
        // appears or disappears between calls changes the ID.
        val result = indicators.joinToString("_")
        if (result.isNotEmpty()) {
            Timber.w("🚨 EMULATOR DETECTED: $result")
        }
        
        return result
    }
    
    /**
     * Gets system properties related to emulation
     */
    private fun getSystemPropertiesForEmulator(): List<String> {
        // Only properties whose value contains qemu, emulator or sdk, ignoring case, produce
        // tokens; a property that cannot be read is skipped.
        val props = mutableListOf<String>()
        
        try {
            // Check qemu properties
            val qemuProps = listOf(
                "ro.kernel.qemu",
                "ro.hardware",
                "ro.product.device",
                "ro.product.model"
            )
            
            qemuProps.forEach { prop ->
                try {
                    val value = getSystemProperty(prop)
                    if (value != null && (value.contains("qemu", true) || 
                                         value.contains("emulator", true) ||
                                         value.contains("sdk", true))) {
                        // Dots become underscores, so ro.kernel.qemu yields
                        // qemu_prop_ro_kernel_qemu.
                        props.add("qemu_prop_${prop.replace(".", "_")}")
                    }
                } catch (e: Exception) {
                    // Ignore individual property check failures
                }
            }
            
        } catch (e: Exception) {
            Timber.w(e, "Error checking system properties")
        }
        
        return props
    }
    
    /**
     * Reads a system property value via getprop
     */
    private fun getSystemProperty(key: String): String? {
        return try {
            // Runs the getprop command and returns only its first output line, trimmed; null comes
            // back when there is no output line or exec throws, and an empty line matches none of
            // the keywords.
            val process = Runtime.getRuntime().exec("getprop $key")
            val reader = process.inputStream.bufferedReader()
            reader.readLine()?.trim()
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Checks whether an EGL display can be obtained
     */
    private fun isHardwareAccelerated(): Boolean {
        // Only asks EGL for the default display; it neither initializes the display nor creates a
        // context.
        return try {
            val egl = EGLContext.getEGL() as EGL10
            val display: EGLDisplay? = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            // Any exception in the lookup or call returns false, which the caller
            // reports as no hardware acceleration.
            display != null && display != EGL10.EGL_NO_DISPLAY
        } catch (e: Exception) {
            false
        } catch (e: LinkageError) {
            // A host without the native EGL library (a JVM test run) has no acceleration either.
            false
        }
    }
    
    /**
     * Checks whether the battery broadcast reports a charge level
     */
    private fun hasBattery(): Boolean {
        return try {
            // With a null receiver, registerReceiver registers nothing and returns the sticky
            // ACTION_BATTERY_CHANGED intent, or null if there is none.
            val batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            // A missing level extra reads as -1 and a null intent as false, so only a level of 0
            // or more counts as a battery.
            batteryIntent?.getIntExtra("level", -1)?.let { it >= 0 } ?: false
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Attempts to get BlueStacks-specific instance information
     */
    private fun getBlueStacksInstanceInfo(): String {
        // Called only after a BlueStacks match; builds tokens from build tags, type, user and host
        // plus the display size, and returns unknown_instance if any step throws.
        return try {
            val indicators = mutableListOf<String>()
            
            // Collect build properties
            val tags = Build.TAGS ?: ""
            val type = Build.TYPE ?: ""
            val user = Build.USER ?: ""
            val host = Build.HOST ?: ""
            
            if (tags.contains("test-keys")) indicators.add("test_keys")
            // contains also matches userdebug, so both user and userdebug builds add user_build.
            if (type.contains("user")) indicators.add("user_build")
            // User and host go in verbatim, so their characters, spaces included, become part of
            // the indicator and of the hashed ID.
            if (user.isNotEmpty()) indicators.add("user_${user}")
            if (host.isNotEmpty()) indicators.add("host_${host}")
            
            // Add display characteristics
            val metrics = context.resources.displayMetrics
            // Width and height are used as reported, not ordered by size as in
            // getDeviceSpecificIdentifier, so 1080x2400_420 and 2400x1080_420 are different
            // tokens.
            val displayInfo = "${metrics.widthPixels}x${metrics.heightPixels}_${metrics.densityDpi}"
            indicators.add("display_${displayInfo}")
            
            indicators.joinToString("_")
        } catch (e: Exception) {
            Timber.w(e, "Error getting BlueStacks instance info")
            "unknown_instance"
        }
    }
    
    /**
     * Detects if this device ID might be associated with device cloning
     */
    fun detectPotentialCloning(): CloningDetectionResult {
        // Recomputes the ID rather than reading it, so the comparison notices any change in the
        // hashed inputs since the session ID was stored; the whole check falls back to NONE if
        // anything throws.
        return try {
            val currentDeviceId = generateRobustDeviceId()
            val storedSessionId = prefs.getString(KEY_SESSION_DEVICE_ID, null)
            prefs.getString(KEY_LAST_LOGIN_DEVICE_ID, null)
            
            // A missing session ID, e.g. after clearSession or before the first getDeviceId, never
            // counts as a change.
            val deviceIdChanged = storedSessionId != null && storedSessionId != currentDeviceId
            
            val emulatorInfo = detectEmulatorInfo()
            val isEmulator = emulatorInfo.isNotEmpty()
            
            // Check for rapid regeneration
            val lastRegenTime = prefs.getLong("last_device_regeneration", 0L)
            // In this class the timestamp is written only by registerDeviceWithSecurityCheck; its
            // default of 0 makes the elapsed time the full epoch time, far above 5000 ms, so a
            // device that never registered is never rapid.
            val timeSinceLastRegen = System.currentTimeMillis() - lastRegenTime
            val isRapidRegeneration = timeSinceLastRegen < 5000 // Less than 5 seconds
            
            // Check app installation age
            val appInstallTime = getAppInstallationTime()
            // A failed lookup returns 0, which likewise makes the elapsed time huge, so the app
            // never counts as recently installed.
            val timeSinceInstall = System.currentTimeMillis() - appInstallTime
            val isRecentlyInstalled = timeSinceInstall < 60000 // Less than 1 minute
            
            // The first matching branch wins, and every branch above else needs deviceIdChanged,
            // so an unchanged ID is always NONE; for example, an emulator with a changed ID and no
            // registration in the last 5 seconds gets MEDIUM.
            val riskLevel = when {
                isRapidRegeneration && deviceIdChanged -> CloningRisk.HIGH
                isEmulator && deviceIdChanged -> CloningRisk.MEDIUM
                isRecentlyInstalled && deviceIdChanged -> CloningRisk.LOW
                deviceIdChanged -> CloningRisk.LOW
                else -> CloningRisk.NONE
            }
            
            CloningDetectionResult(
                isCloningDetected = riskLevel != CloningRisk.NONE,
                riskLevel = riskLevel,
                reasons = mutableListOf<String>().apply {
                    // Reasons list each signal regardless of the risk level, so a NONE result may
                    // still mention an emulator or a recent install.
                    if (deviceIdChanged) add("Device ID changed unexpectedly")
                    if (isEmulator) add("Emulator detected")
                    if (isRapidRegeneration) add("Rapid device regeneration detected")
                    if (isRecentlyInstalled) add("App recently installed")
                },
                recommendedAction = when (riskLevel) {
                    CloningRisk.HIGH -> "Block registration and log security incident"
                    CloningRisk.MEDIUM -> "Require additional verification"
                    CloningRisk.LOW -> "Allow but monitor closely"
                    CloningRisk.NONE -> "Normal operation"
                }
            )
            
        } catch (e: Exception) {
            // On failure the result reports no cloning and carries the exception message as its
            // only reason.
            Timber.e(e, "Error detecting potential cloning")
            CloningDetectionResult(
                isCloningDetected = false,
                riskLevel = CloningRisk.NONE,
                reasons = listOf("Detection failed: ${e.message}"),
                recommendedAction = "Continue normally but log error"
            )
        }
    }
    
    /**
     * Gets approximate app installation time
     */
    private fun getAppInstallationTime(): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: Exception) {
            Timber.w(e, "Could not get app installation time")
            0L
        }
    }
    
    /**
     * Registers device with security validation
     */
    fun registerDeviceWithSecurityCheck(deviceName: String): DeviceRegistrationResult {
        // The check runs before any ID is written, so it compares against the session ID left by
        // earlier calls.
        val cloningCheck = detectPotentialCloning()
        
        // HIGH returns a Blocked result with a user-facing message and leaves stored IDs and the
        // timestamp untouched; MEDIUM returns RequiresVerification the same way.
        if (cloningCheck.riskLevel == CloningRisk.HIGH) {
            Timber.w("🚨 HIGH RISK CLONING DETECTED: ${cloningCheck.reasons.joinToString(", ")}")
            return DeviceRegistrationResult.Blocked(
                "Dispositivo sospechoso detectado. Contacte al soporte."
            )
        }
        
        if (cloningCheck.riskLevel == CloningRisk.MEDIUM) {
            Timber.w("⚠️ MEDIUM RISK CLONING DETECTED: ${cloningCheck.reasons.joinToString(", ")}")
            return DeviceRegistrationResult.RequiresVerification(
                "Verificación adicional requerida"
            )
        }
        
        // Proceed with registration
        val deviceId = generateNewDeviceId()
        
        // Record this regeneration for tracking
        prefs.edit().putLong("last_device_regeneration", System.currentTimeMillis()).apply()
        
        // Reached for LOW and NONE: both ID keys have been overwritten and the current time
        // recorded, so a changed ID seen within the next 5 seconds grades HIGH.
        Timber.d("✅ Device registered securely: ${deviceId.take(20)}...")
        return DeviceRegistrationResult.Success(deviceId, deviceName)
    }
    
    /**
     * Gets a summary of device identity information
     */
    fun getDeviceInfo(): Map<String, String> {
        // detectEmulatorInfo runs here and again inside detectPotentialCloning; the cloning check
        // also runs before getDeviceId, so it sees the stored IDs before getDeviceId may create
        // them.
        val emulatorInfo = detectEmulatorInfo()
        val cloningCheck = detectPotentialCloning()
        
        // Every value is shortened for display; a missing UUID reads as none..., because the
        // default none passes through take(10) and then gets the suffix.
        return mapOf(
            "deviceId" to getDeviceId().take(20) + "...",
            "persistentUuid" to (prefs.getString(KEY_PERSISTENT_UUID, "none")?.take(10) ?: "none") + "...",
            "androidId" to (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.take(10) ?: "unknown") + "...",
            "buildFingerprint" to Build.FINGERPRINT.take(30) + "...",
            "buildSerial" to try {
                // Build.SERIAL is read inside try, so an exception shows as unknown instead of
                // failing the whole map.
                @Suppress("DEPRECATION")
                Build.SERIAL.take(10) + "..."
            } catch (e: Exception) {
                "unknown"
            },
            "isEmulator" to emulatorInfo.isNotEmpty().toString(),
            "emulatorType" to if (emulatorInfo.isNotEmpty()) emulatorInfo.take(50) + "..." else "none",
            "cloningRisk" to cloningCheck.riskLevel.name,
            "cloningReasons" to cloningCheck.reasons.joinToString("; ").take(100)
        )
    }
}
