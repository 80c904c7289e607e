// Data model of the backend stand-in (stubs/): what catalog.json holds, and the state (devices,
// sessions, favourites, progress) the stand-in keeps in memory while it runs.
package com.brivetor.stubs

import java.time.Instant

internal class Catalog(
    val latestVersion: AppVersion = AppVersion(),
    val accessTokenTtlSeconds: Long = 3600,
    val users: List<UserSeed> = emptyList(),
    val categories: List<CategorySeed> = emptyList(),
    val content: List<Item> = emptyList(),
)

internal class AppVersion(
    val version: String = "1.0.0",
    val versionCode: Int = 1,
    val minRequiredVersion: String? = null,
    val minRequiredVersionCode: Int = 0,
    val releaseNotes: String? = null,
)

internal class UserSeed(
    val id: Int = 0,
    val username: String = "",
    val password: String = "",
    val email: String? = null,
    val role: String = "end_user",
    val maxDevices: Int = 1,
    val expiresAt: String? = null,
    val createdAt: String = "2024-01-01T00:00:00Z",
    val devices: List<DeviceSeed> = emptyList(),
)

internal class DeviceSeed(val deviceId: String = "", val deviceName: String = "")

internal class CategorySeed(val id: Long = 0, val name: String = "", val categoryType: String = "")

/** A catalogue entry: a movie, a series (with seasons) or a live channel (type live_tv). */
internal data class Item(
    val id: Long = 0,
    val categoryId: Long = 0,
    val type: String = "movie",
    val title: String = "",
    val description: String? = null,
    val year: Int? = null,
    val duration: Long? = null,
    val rating: Double? = null,
    val genres: List<String> = emptyList(),
    /** Video quality the item is offered in ("hd", "4k"), for the category filters. */
    val quality: String? = null,
    val director: String? = null,
    val cast: List<String> = emptyList(),
    val createdAt: String = "2024-01-01T00:00:00Z",
    val channelNumber: Int? = null,
    val channelCategory: String? = null,
    val programmes: List<String> = emptyList(),
    val seriesId: Int? = null,
    val seasons: List<Season> = emptyList(),
)

internal data class Season(
    val id: Long = 0,
    val seasonNumber: Int = 0,
    val title: String? = null,
    val airDate: String? = null,
    val episodes: List<Episode> = emptyList(),
)

internal data class Episode(
    val id: Long = 0,
    val episodeNumber: Int = 0,
    val title: String = "",
    val description: String? = null,
    val duration: Long? = null,
    val airDate: String? = null,
)

/** Where an episode sits: its series entry and season. */
internal class EpisodeRef(val series: Item, val season: Season, val episode: Episode)

internal class Device(val id: Int, val deviceId: String, var name: String, val createdAt: Instant, var lastActive: Instant)

internal class Progress(val item: Item, val episode: Episode?, var position: Long, var duration: Long, var updatedAt: Instant) {
    val fraction get() = if (duration > 0) position.toDouble() / duration else 0.0
    val completed get() = duration > 0 && position >= duration * 95 / 100
}

internal class User(seed: UserSeed) {
    val id = seed.id
    val username = seed.username
    var password = seed.password
    var email = seed.email
    val role = seed.role
    val maxDevices = seed.maxDevices
    val expiresAt = seed.expiresAt
    val createdAt = seed.createdAt
    var lastLoginAt: Instant? = null
    val devices = mutableListOf<Device>()
    val favorites = LinkedHashSet<Long>()
    /** Keyed "c<contentId>" for movies and channels, "e<episodeId>" for episodes. */
    val progress = LinkedHashMap<String, Progress>()
}

/** One login: an access token that expires and the refresh token that renews it. */
internal class Session(val user: User, var deviceId: String?, val refresh: String) {
    var access = ""
    var expiresAt: Instant = Instant.EPOCH
    var disconnected = false
}

internal class PendingActivation(val user: User, val deviceId: String, val expiresAt: Instant)
