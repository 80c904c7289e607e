/*
 * Converts user, device, preference, token and watch-history data between the remote DTOs, domain
 * models and the local UserEntity, and adds helpers for search query parameters and Result
 * wrapping. Each conversion is a stateless extension function. Nested mappings call one another:
 * the profile mapping, for example, calls the preference, subscription and device mappings.
 * Several mappings fill fields their source lacks with fixed values, such as role "end_user",
 * maxDevices 3 or empty device lists. No state is shared and no call order is required.
 */
package com.brivetor.android.data.mapper

import com.brivetor.android.data.local.entity.UserEntity
import com.brivetor.android.data.remote.dto.ApiResponseDto
import com.brivetor.android.data.remote.dto.DeviceActivationRequestDto
import com.brivetor.android.data.remote.dto.DeviceActivationResponseDto
import com.brivetor.android.data.remote.dto.DeviceDto
import com.brivetor.android.data.remote.dto.DeviceInfoDto
import com.brivetor.android.data.remote.dto.DeviceRegistrationRequestDto
import com.brivetor.android.data.remote.dto.SubscriptionInfoDto
import com.brivetor.android.data.remote.dto.TokenRefreshResponseDto
import com.brivetor.android.data.remote.dto.UpdateProfileRequestDto
import com.brivetor.android.data.remote.dto.UpdateWatchProgressRequestDto
import com.brivetor.android.data.remote.dto.UserDto
import com.brivetor.android.data.remote.dto.UserPreferencesDto
import com.brivetor.android.data.remote.dto.UserProfileDto
import com.brivetor.android.data.remote.dto.UserProfileResponseDto
import com.brivetor.android.data.remote.dto.WatchHistoryItemDto
import com.brivetor.android.domain.model.AuthTokens
import com.brivetor.android.domain.model.DeviceActivation
import com.brivetor.android.domain.model.DeviceInfo
import com.brivetor.android.domain.model.DeviceRegistration
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SearchQuery
import com.brivetor.android.domain.model.SubscriptionInfo
import com.brivetor.android.domain.model.User
import com.brivetor.android.domain.model.UserPreferences
import com.brivetor.android.domain.model.UserProfile
import com.brivetor.android.domain.model.UserRole
import com.brivetor.android.domain.model.VideoQuality
import com.brivetor.android.domain.model.WatchHistoryItem
import com.brivetor.android.domain.model.WatchProgress

/**
 * Extensions to map DTOs to domain models
 */

fun UserDto.toDomainModel(): User {
    // The id is turned into its string form. Role matching ignores case, so "ADMIN" maps to ADMIN,
    // and any unrecognised role falls back to END_USER. A null createdAt becomes an empty string.
    return User(
        id = id.toString(),
        username = username,
        email = email,
        role = when (role.lowercase()) {
            "admin" -> UserRole.ADMIN
            "end_user" -> UserRole.END_USER
            "reseller" -> UserRole.RESELLER
            else -> UserRole.END_USER
        },
        isActive = isActive,
        maxDevices = maxDevices,
        createdAt = createdAt ?: "",
        lastLoginAt = lastLoginAt
    )
}

/**
 * Role, maxDevices, expiresAt, active and createdAt are fixed values, not read from the DTO.
 * deviceCount is taken from the list, so a profile with two devices gets deviceCount 2. A null
 * subscription stays null.
 */
fun UserProfileDto.toDomainModel(): UserProfile {
    return UserProfile(
        id = id,
        username = username,
        email = email,
        role = "end_user",
        maxDevices = 3,
        expiresAt = null,
        active = true,
        createdAt = "",
        deviceCount = devices.size,
        preferences = preferences.toDomainModel(),
        subscription = subscription?.toDomainModel(),
        devices = devices.map { it.toDomainModel() }
    )
}

fun UserPreferencesDto.toDomainModel(): UserPreferences {
    // valueOf throws IllegalArgumentException unless the upper-cased string equals a VideoQuality
    // constant name. For example, "auto" becomes "AUTO" and maps to AUTO.
    return UserPreferences(
        language = language,
        autoplay = autoplay,
        quality = VideoQuality.valueOf(quality.uppercase()),
        subtitles = subtitles
    )
}

fun SubscriptionInfoDto.toDomainModel(): SubscriptionInfo {
    return SubscriptionInfo(
        plan = plan,
        isActive = isActive,
        expiresAt = expiresAt,
        features = features
    )
}

fun DeviceInfoDto.toDomainModel(): DeviceInfo {
    return DeviceInfo(
        id = id,
        name = name,
        type = type,
        lastActive = lastActive,
        isCurrentDevice = isCurrentDevice
    )
}

fun WatchHistoryItemDto.toDomainModel(): WatchHistoryItem {
    return WatchHistoryItem(
        contentId = contentId,
        content = content.toDomainModel(),
        watchedAt = watchedAt,
        progress = progress,
        duration = duration
    )
}

/**
 * A missing access or refresh token becomes an empty string, and a missing expiry becomes 0.
 */
fun DeviceActivationResponseDto.toDomainModel(): AuthTokens {
    return AuthTokens(
        accessToken = accessToken ?: "",
        refreshToken = refreshToken ?: "",
        expiresIn = expiresIn ?: 0
    )
}

/**
 * The refresh token is always empty here, because this response's refresh field is not read.
 */
fun TokenRefreshResponseDto.toDomainModel(): AuthTokens {
    return AuthTokens(
        accessToken = accessToken ?: "",
        refreshToken = "",
        expiresIn = expiresIn ?: 0
    )
}

// Domain to DTO mappings (for API requests)
fun DeviceRegistration.toDto(): DeviceRegistrationRequestDto {
    return DeviceRegistrationRequestDto(
        deviceId = deviceId,
        deviceName = deviceName
    )
}

fun DeviceActivation.toDto(): DeviceActivationRequestDto {
    return DeviceActivationRequestDto(
        deviceToken = deviceToken,
        activationCode = activationCode
    )
}

/**
 * quality.name is the exact constant name, so the value round-trips through the upper-case valueOf
 * lookup used when reading preferences back.
 */
fun UserPreferences.toDto(): UserPreferencesDto {
    return UserPreferencesDto(
        language = language,
        autoplay = autoplay,
        quality = quality.name,
        subtitles = subtitles
    )
}

/**
 * Only the email is sent; no other profile field is part of the update request.
 */
fun UserProfile.toDto(): UpdateProfileRequestDto {
    return UpdateProfileRequestDto(
        email = email
    )
}

/**
 * lastWatched is the clock time when this mapping runs, in epoch milliseconds as a decimal string.
 * It does not come from the request.
 */
fun UpdateWatchProgressRequestDto.toDomainModel(): WatchProgress {
    return WatchProgress(
        contentId = contentId,
        progress = progress,
        duration = duration,
        lastWatched = System.currentTimeMillis().toString()
    )
}

// Entity mappings for local storage
fun UserProfile.toEntity(): UserEntity {
    // A null username becomes "unknown" in both username and displayName.
    return UserEntity(
        id = this.id,
        username = this.username ?: "unknown",
        email = this.email,
        displayName = this.username ?: "unknown",
        avatarUrl = null,
        language = this.preferences.language,
        autoplay = this.preferences.autoplay,
        quality = this.preferences.quality.name,
        subtitles = this.preferences.subtitles
    )
}

/**
 * createdAt holds epoch milliseconds and is rendered as ISO-8601, so 0 becomes
 * "1970-01-01T00:00:00Z". A null language becomes "en", and a null quality becomes "AUTO". A
 * stored quality that names no constant makes valueOf throw. deviceCount is 0 and the device list
 * is empty, because the entity stores neither.
 */
fun UserEntity.toDomainModel(): UserProfile {
    return UserProfile(
        id = this.id,
        username = this.username,
        email = this.email,
        role = "end_user",
        maxDevices = 3,
        expiresAt = null,
        active = this.isActive,
        createdAt = java.time.Instant.ofEpochMilli(this.createdAt).toString(),
        deviceCount = 0,
        preferences = UserPreferences(
            language = this.language ?: "en",
            autoplay = this.autoplay,
            quality = VideoQuality.valueOf((this.quality ?: "AUTO").uppercase()),
            subtitles = this.subtitles
        ),
        subscription = null,
        devices = emptyList()
    )
}

/**
 * mutableMapOf keeps insertion order. q, page and limit are always present, while the other keys
 * appear only when they have a value.
 */
fun SearchQuery.toQueryMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map["q"] = query
    map["page"] = page.toString()
    map["limit"] = limit.toString()
    // The enum name is lower-cased, so a constant named MOVIE would be sent as "movie".
    type?.let { map["type"] = it.name.lowercase() }
    category?.let { map["category"] = it }
    // An empty exclusion list leaves the key out entirely. Otherwise the values are comma-joined,
    // so ["a","b"] becomes "a,b".
    if (excludeCategories.isNotEmpty()) {
        map["exclude_categories"] = excludeCategories.joinToString(",")
    }
    return map
}

fun List<WatchHistoryItemDto>.toWatchHistoryItems(): List<WatchHistoryItem> {
    return map { it.toDomainModel() }
}

fun List<DeviceInfoDto>.toDeviceInfos(): List<DeviceInfo> {
    return map { it.toDomainModel() }
}

/**
 * Unlike the DeviceInfoDto mapping, this one reads DeviceDto.
 */
fun List<DeviceDto>.toDeviceInfoList(): List<DeviceInfo> {
    return map {
        DeviceInfo(
            id = it.id,
            name = it.name,
            type = it.type,
            lastActive = it.lastUsed ?: it.registeredAt,
            isCurrentDevice = it.isCurrentDevice
        )
    }
}

/**
 * Only Success is transformed. Error keeps its original exception and Loading passes through
 * unchanged. An exception thrown by transform is not caught here.
 */
fun <T, R> Result<T>.mapSuccess(transform: (T) -> R): Result<R> {
    return when (this) {
        is Result.Success -> Result.Success(transform(data))
        is Result.Error -> Result.Error(exception)
        is Result.Loading -> Result.Loading
    }
}

/**
 * Both conditions must hold. A response with success true but null data still becomes an Error
 * carrying the response message.
 */
fun <T> ApiResponseDto.toResult(data: T?): Result<T> {
    return if (success && data != null) {
        Result.Success(data)
    } else {
        Result.Error(Exception(message))
    }
}

/**
 * The id is converted to a string, and the account fields are copied as they are. The preferences
 * are always the fixed values "es", autoplay on, AUTO quality and no subtitles, whatever the
 * server returned. Subscription and devices are left empty.
 */
fun UserProfileResponseDto.toDomainModel(): UserProfile {
    return UserProfile(
        id = this.id.toString(),
        username = this.username,
        email = this.email,
        role = this.role,
        maxDevices = this.maxDevices,
        expiresAt = this.expiresAt,
        active = this.active,
        createdAt = this.createdAt,
        deviceCount = this.deviceCount,
        preferences = com.brivetor.android.domain.model.UserPreferences(
            language = "es",
            autoplay = true,
            quality = com.brivetor.android.domain.model.VideoQuality.AUTO,
            subtitles = false
        ),
        subscription = null,
        devices = emptyList()
    )
}
