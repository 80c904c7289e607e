/*
 * Converts objects in three directions: remote DTOs into domain models, domain models into local
 * entities, and those entities back into domain models. The conversions are top-level extension
 * functions with no state of their own; they only read ApiConstants.API_BASE_URL when rebuilding
 * image links. Asset paths from the server go through resolveContentAssetUrl, which can call
 * replaceLocalhostWithApiBase, and both of them call resolveServerBaseUrl. Content type is
 * inferred by a fixed priority of checks, because the backend type string may be missing. Favorite
 * and history entities hold only a content id, so callers must load the ContentItem first and pass
 * it in.
 */
package com.brivetor.android.data.mapper

import com.brivetor.android.core.constants.ApiConstants
import com.brivetor.android.core.utils.logd
import com.brivetor.android.data.local.entity.CategoryEntity
import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.data.local.entity.FavoriteEntity
import com.brivetor.android.data.local.entity.WatchHistoryEntity
import com.brivetor.android.data.remote.dto.CastMemberDto
import com.brivetor.android.data.remote.dto.CategoryContentItemDto
import com.brivetor.android.data.remote.dto.CategoryDto
import com.brivetor.android.data.remote.dto.ContentDetailsDto
import com.brivetor.android.data.remote.dto.ContentItemDto
import com.brivetor.android.data.remote.dto.ContentResponseDto
import com.brivetor.android.data.remote.dto.ContentStreamDto
import com.brivetor.android.data.remote.dto.EpisodeDetailsDto
import com.brivetor.android.data.remote.dto.EpisodeDto
import com.brivetor.android.data.remote.dto.EpisodeStreamDto
import com.brivetor.android.data.remote.dto.PaginationDto
import com.brivetor.android.data.remote.dto.SearchResponseDto
import com.brivetor.android.data.remote.dto.SeasonDetailsDto
import com.brivetor.android.data.remote.dto.SeasonDto
import com.brivetor.android.data.remote.dto.SeriesDetailsDto
import com.brivetor.android.data.remote.dto.SubtitleTrackDto
import com.brivetor.android.domain.model.CastMember
import com.brivetor.android.domain.model.Category
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentPage
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.Episode
import com.brivetor.android.domain.model.EpisodeDetails
import com.brivetor.android.domain.model.EpisodeStream
import com.brivetor.android.domain.model.FavoriteItem
import com.brivetor.android.domain.model.PaginationInfo
import com.brivetor.android.domain.model.SearchResult
import com.brivetor.android.domain.model.Season
import com.brivetor.android.domain.model.SeasonDetails
import com.brivetor.android.domain.model.SeriesContent
import com.brivetor.android.domain.model.SeriesDetails
import com.brivetor.android.domain.model.SubtitleTrack
import com.brivetor.android.domain.model.WatchHistoryItem
import java.net.URI

/**
 * Mapper entre DTOs de la API y modelos de dominio
 * Implementa el patrón Mapper para separación de responsabilidades
 */

// DTO Extensions para convertir a dominio
fun CategoryContentItemDto.toDomainModel(): ContentItem {
    // Construir URL completa para poster_url e image_url
    val normalizedPoster = posterUrl.resolveContentAssetUrl()
    // The poster is preferred, and imageUrl is used only when the poster is null, blank or
    // missing. For example, a blank posterUrl with imageUrl "img/a.jpg" gives the server base
    // followed by "/img/a.jpg".
    val normalizedImage = normalizedPoster ?: imageUrl.resolveContentAssetUrl()

    // createdAt is copied into updatedAt, so any freshness check on this item only ever sees its
    // creation time.
    return ContentItem(
        id = id.toString(),
        title = title,
        description = description,
        imageUrl = normalizedImage,
        backdropUrl = backdropUrl.resolveContentAssetUrl(),
        duration = null, // CategoryContentItemDto no tiene duration
        year = year,
        rating = null, // CategoryContentItemDto no tiene rating
        genres = emptyList(), // CategoryContentItemDto no tiene genres
        type = determineContentTypeFromCategory(), // Inferir de categoría y contentType
        originalType = category?.categoryType?.lowercase(),
        streamUrl = null, // CategoryContentItemDto no tiene streamUrl directo
        createdAt = createdAt,
        updatedAt = createdAt, // CategoryContentItemDto no tiene updatedAt
        isLive = false, // CategoryContentItemDto no tiene isLive
        drmKeys = null
    )
}

/**
 * Resolves images the same way as the category item mapper, but also carries over stream, DRM and
 * header fields. Subtitles are left empty here and are only filled by the detail and stream
 * mappers.
 */
fun ContentItemDto.toDomainModel(): ContentItem {
    val normalizedPoster = posterUrl.resolveContentAssetUrl()
    val normalizedImage = normalizedPoster ?: imageUrl.resolveContentAssetUrl()

    return ContentItem(
        id = id.toString(),
        title = title,
        description = description,
        imageUrl = normalizedImage,
        backdropUrl = backdropUrl.resolveContentAssetUrl(),
        duration = null, // ContentItemDto no tiene duration
        year = year,
        rating = null, // ContentItemDto no tiene rating
        genres = emptyList(), // ContentItemDto no tiene genres
        type = determineContentType(),
        originalType = contentType?.lowercase(),
        streamUrl = streamUrl,
        createdAt = createdAt,
        updatedAt = createdAt, // ContentItemDto no tiene updatedAt
        isLive = isLive ?: false,
        drmKeys = drmKeys,
        origin = origin,
        userAgent = userAgent,
        referer = referer,
        customHeaders = customHeaders,
        channelCategory = channelCategory,
        proxyUrl = proxyUrl,
        dohUrl = dohUrl,
        subtitleUrl = null,
        subtitleTracks = emptyList()
    )
}

/**
 * The checks run in order and the first match wins. The backend contentType comes first, then the
 * nested category type, then the raw categoryId. Anything unmatched becomes MOVIE. Both strings
 * are lowercased first, so "Series" and "SERIES" both count as series.
 */
private fun CategoryContentItemDto.determineContentTypeFromCategory(): ContentType {
    val categoryType = category?.categoryType?.lowercase()
    val contentTypeFromBackend = this.contentType?.lowercase()
    
    val result = when {
        // Primero verificar contentType del backend
        contentTypeFromBackend == "series" -> ContentType.SERIES
        contentTypeFromBackend == "movie" -> ContentType.MOVIE
        contentTypeFromBackend == "live_tv" -> ContentType.LIVE_TV
        
        // Luego verificar categoryType
        categoryType == "series" -> ContentType.SERIES
        categoryType == "" -> ContentType.LIVE_TV
        
        // Fallback a categoryId si no hay información clara
        categoryId == 3L -> ContentType.SERIES
        categoryId == 7L -> ContentType.SERIES
        categoryId == 2L -> ContentType.LIVE_TV
        else -> ContentType.MOVIE // Por defecto, película
    }
    
    // Logs on every mapped item. This runs once per element when whole category lists are
    // converted.
    logd("ContentMapper: Content '$title$id) - contentType: '${this.contentType}', categoryType: '$categoryType', categoryId: $categoryId -> Mapped to: $result")
    return result
}

/**
 * Uses the same priority as the category variant, but its second tier is the DTO's own signals. A
 * non-null channelNumber or isLive == true means LIVE_TV, and these win over the categoryId
 * fallback. For example, contentType null with isLive true gives LIVE_TV whatever categoryId
 * holds.
 */
private fun ContentItemDto.determineContentType(): ContentType {
    val contentTypeFromBackend = this.contentType?.lowercase()
    
    val result = when {
        // Primero verificar contentType del backend
        contentTypeFromBackend == "series" -> ContentType.SERIES
        contentTypeFromBackend == "movie" -> ContentType.MOVIE
        contentTypeFromBackend == "live_tv" -> ContentType.LIVE_TV
        
        // Luego verificar otros indicadores
        channelNumber != null -> ContentType.LIVE_TV // Canales tienen channelNumber
        isLive == true -> ContentType.LIVE_TV // Contenido en vivo
        
        // Fallback a categoryId si no hay información clara
        categoryId == 3L -> ContentType.SERIES
        categoryId == 7L -> ContentType.SERIES
        categoryId == 2L -> ContentType.LIVE_TV
        else -> ContentType.MOVIE // Por defecto, película
    }
    
    logd("ContentMapper: Content '$title$id) - contentType: '${this.contentType}', categoryId: $categoryId -> Mapped to: $result")
    return result
}

/**
 * Turns a server-supplied asset reference into a full URL, or into null when the input is null or
 * only whitespace. The input is trimmed before any check, and the scheme test ignores case.
 */
private fun String?.resolveContentAssetUrl(): String? {
    val raw = this?.trim()
    if (raw.isNullOrBlank()) return null
    val lower = raw.lowercase()
    val isAbsolute = lower.startsWith("http://") ||
        lower.startsWith("https://") ||
        lower.startsWith("file://") ||
        lower.startsWith("content://") ||
        lower.startsWith("data:")
    // Absolute URLs are kept as they are except for a localhost host. Relative ones are joined to
    // the server root, with one leading slash removed so the join does not produce "//". For
    // example, "/posters/1.jpg" and "posters/1.jpg" both become base + "/posters/1.jpg".
    val absoluteUrl = if (isAbsolute) {
        raw.replaceLocalhostWithApiBase()
    } else {
        val base = resolveServerBaseUrl()
        base + "/" + raw.removePrefix("/")
    }
    return absoluteUrl
}

/**
 * Rebuilds a URL whose host is localhost so it points at the API server's host. Path, query,
 * fragment and user info are kept raw, so any percent-encoding is preserved.
 */
private fun String.replaceLocalhostWithApiBase(): String {
    return try {
        val uri = URI(this)
        val host = uri.host
        // For data: URLs and other URIs that have no host part, uri.host is null, so they are
        // returned unchanged.
        if (!host.isNullOrBlank() && (host.equals("localhost", ignoreCase = true) || host == "")) {
            val base = resolveServerBaseUrl()
            val baseUri = URI(base)
            val scheme = uri.scheme ?: baseUri.scheme ?: "http"
            // The API base's explicit port wins, then the original URL's port, and -1 means none.
            // For example, a localhost:3000 link with a base that has no explicit port keeps port
            // 3000. With a base on 8443, it moves to 8443.
            val port = when {
                baseUri.port != -1 -> baseUri.port
                uri.port != -1 -> uri.port
                else -> -1
            }
            // The scheme of the original URL is kept, so an http localhost link stays http even
            // when the API base uses https.
            val newUri = URI(
                scheme,
                uri.userInfo,
                baseUri.host,
                port,
                uri.rawPath,
                uri.rawQuery,
                uri.rawFragment
            )
            newUri.toString()
        } else {
            this
        }
    } catch (_: Exception) {
        // Any parse failure, from the URL itself or from the base, returns the input unchanged, so
        // a malformed link never stops the mapping.
        this
    }
}

/**
 * Reduces API_BASE_URL to scheme, host and port, and drops its path. Assets are therefore served
 * from the server root rather than from under the API path. This runs again on every call; nothing
 * is cached.
 */
private fun resolveServerBaseUrl(): String {
    return try {
        val apiUri = URI(ApiConstants.API_BASE_URL)
        val scheme = apiUri.scheme ?: "http"
        val host = apiUri.host
        if (host.isNullOrBlank()) {
            ApiConstants.API_BASE_URL.trimEnd(*charArrayOf())
        } else {
            val port = apiUri.port
            val portPart = when {
                port == -1 -> ""
                scheme == "http" && port == 80 -> ""
                scheme == "https" && port == 443 -> ""
                else -> ":$port"
            }
            "$scheme://$host$portPart"
        }
    } catch (_: Exception) {
        // This branch is reached only when URI parsing throws. It strips a trailing "/api" or
        // "/api/" from the raw constant instead.
        ApiConstants.API_BASE_URL.trimEnd(*charArrayOf()).removeSuffix("/api").removeSuffix("/api/")
    }
}

/**
 * Only posterUrl is resolved here. Both posterUrl and imageUrl in the result get that same value,
 * and the DTO's own imageUrl is not read.
 */
fun ContentDetailsDto.toDomainModel(): ContentDetails {
    // Construir URL completa para poster_url
    val normalizedPoster = posterUrl.resolveContentAssetUrl()
    val normalizedImage = normalizedPoster
    
    return ContentDetails(
        id = this.id.toString(),
        title = this.title,
        description = this.description,
        posterUrl = normalizedImage,
        imageUrl = normalizedPoster,
        backdropUrl = this.backdropUrl.resolveContentAssetUrl(),
        duration = this.duration,
        year = this.year,
        rating = this.rating,
        genres = this.genres ?: emptyList(),
        type = determineContentTypeFromDetails(this.type, this.episodes, this.seasons),
        originalType = this.type,
        streamUrl = this.streamUrl,
        cast = this.cast?.map { it.toDomainModel() },
        director = this.director,
        trailer = this.trailer,
        episodes = this.episodes?.map { it.toDomainModel() },
        seasons = this.seasons?.map { it.toDomainModel() },
        relatedContent = this.relatedContent?.map { it.toDomainModel() },
        createdAt = this.createdAt,
        updatedAt = this.updatedAt ?: this.createdAt,
        origin = this.origin,
        userAgent = this.userAgent,
        referer = this.referer,
        customHeaders = this.customHeaders,
        subtitleUrl = this.subtitleUrl,
        subtitleTracks = this.subtitles?.map { it.toDomainModel() } ?: emptyList()
    )
}

/**
 * Cast photos go through the same asset resolution as posters, so relative paths and localhost
 * links become reachable URLs.
 */
fun CastMemberDto.toDomainModel(): CastMember {
    return CastMember(
        name = this.name,
        character = this.character,
        imageUrl = this.imageUrl.resolveContentAssetUrl()
    )
}

/**
 * A missing seasonId becomes 0L and a missing createdAt becomes an empty string. Code that uses
 * the result cannot tell these defaults from real values.
 */
fun EpisodeDto.toDomainModel(): Episode {
    return Episode(
        id = this.id,
        seasonId = this.seasonId ?: 0L,
        episodeNumber = this.episodeNumber,
        title = this.title,
        description = this.description,
        imageUrl = this.imageUrl.resolveContentAssetUrl(),
        createdAt = this.createdAt ?: ""
    )
}

/**
 * totalEpisodes trusts the server count first. If episodeCount is null, it uses the size of the
 * episode list that came with the season. For example, a null count with 8 episodes gives 8.
 */
fun SeasonDto.toDomainModel(): Season {
    return Season(
        id = this.id ?: 0L,
        seriesId = this.seriesId ?: 0L,
        seasonNumber = this.seasonNumber,
        totalEpisodes = this.episodeCount ?: this.episodes.size,
        episodes = this.episodes.map { it.toDomainModel() },
        createdAt = this.createdAt ?: ""
    )
}

/**
 * The slug is the lowercased categoryType. contentCount is always 0 here, since the DTO carries no
 * count.
 */
fun CategoryDto.toDomainModel(): Category {
    return Category(
        id = this.id.toString(),
        name = this.name,
        slug = this.categoryType.lowercase(),
        description = null, // CategoryDto no tiene description
        imageUrl = null, // CategoryDto no tiene imageUrl
        contentCount = 0 // CategoryDto no tiene contentCount
    )
}

fun ContentResponseDto.toDomainModel(): ContentPage {
    // totalPages is a ceiling division. For example, total 45 with limit 20 gives (44 / 20) + 1 =
    // 3, and total 40 gives 39 / 20 + 1 = 2. An empty result (total 0) still reports one page.
    // hasNext comes from the server flag, not from the page arithmetic.
    return ContentPage(
        content = this.content.map { it.toDomainModel() },
        pagination = PaginationInfo(
            currentPage = this.page,
            totalPages = if (this.total > 0) ((this.total - 1) / this.limit) + 1 else 1,
            totalItems = this.total,
            hasNext = this.hasMore,
            hasPrevious = this.page > 1
        )
    )
}

/**
 * Copies the values field for field. Unlike ContentResponseDto, the server supplies every value
 * here already computed.
 */
fun PaginationDto.toDomainModel(): PaginationInfo {
    return PaginationInfo(
        currentPage = this.currentPage,
        totalPages = this.totalPages,
        totalItems = this.totalItems,
        hasNext = this.hasNext,
        hasPrevious = this.hasPrevious
    )
}

fun SearchResponseDto.toDomainModel(): SearchResult {
    return SearchResult(
        results = this.results.map { it.toDomainModel() },
        pagination = this.pagination.toDomainModel(),
        suggestions = this.suggestions
    )
}

// Domain to Entity conversions
fun ContentItem.toEntity(): ContentEntity {
    // Only the fields passed here are stored. isLive, drmKeys, originalType, stream headers and
    // subtitles do not reach the entity. The type is stored as the enum name so that the reverse
    // mapper can parse it back.
    return ContentEntity(
        id = this.id,
        title = this.title,
        description = this.description,
        imageUrl = this.imageUrl,
        backdropUrl = this.backdropUrl,
        duration = this.duration,
        year = this.year,
        rating = this.rating,
        genres = this.genres,
        type = this.type.name,
        streamUrl = this.streamUrl,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt
    )
}

fun Category.toEntity(): CategoryEntity {
    return CategoryEntity(
        id = this.id,
        name = this.name,
        slug = this.slug,
        description = this.description,
        imageUrl = this.imageUrl,
        contentCount = this.contentCount
    )
}

fun FavoriteItem.toEntity(): FavoriteEntity {
    return FavoriteEntity(
        contentId = this.contentId,
        addedAt = this.addedAt
    )
}

/**
 * Progress and duration are copied as they are, with no check that progress stays within duration.
 */
fun WatchHistoryItem.toEntity(): WatchHistoryEntity {
    return WatchHistoryEntity(
        contentId = this.contentId,
        watchedAt = this.watchedAt,
        progress = this.progress,
        duration = this.duration
    )
}

// Entity to Domain conversions
fun ContentEntity.toDomainModel(): ContentItem {
    // valueOf throws IllegalArgumentException if the stored type is not an exact ContentType name
    // after uppercasing. isLive and drmKeys are reset because the entity does not keep them, so
    // cached items come back without live or DRM data.
    return ContentItem(
        id = this.id,
        title = this.title,
        description = this.description,
        imageUrl = this.imageUrl,
        backdropUrl = this.backdropUrl,
        duration = this.duration,
        year = this.year,
        rating = this.rating,
        genres = this.genres,
        type = ContentType.valueOf(this.type.uppercase()),
        streamUrl = this.streamUrl,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        isLive = false, // ContentEntity no tiene isLive
        drmKeys = null
    )
}

/**
 * This rebuilds the domain Category with the same field values that Category.toEntity stored.
 */
fun CategoryEntity.toDomainModel(): Category {
    return Category(
        id = this.id,
        name = this.name,
        slug = this.slug,
        description = this.description,
        imageUrl = this.imageUrl,
        contentCount = this.contentCount
    )
}

/**
 * The caller supplies the content, and no check is made that content.id matches contentId.
 */
fun FavoriteEntity.toDomainModel(content: ContentItem): FavoriteItem {
    return FavoriteItem(
        contentId = this.contentId,
        content = content,
        addedAt = this.addedAt
    )
}

/**
 * The caller must resolve the ContentItem for contentId beforehand, since the entity holds only
 * the id.
 */
fun WatchHistoryEntity.toDomainModel(content: ContentItem): WatchHistoryItem {
    return WatchHistoryItem(
        contentId = this.contentId,
        content = content,
        watchedAt = this.watchedAt,
        progress = this.progress,
        duration = this.duration
    )
}

// List mappers
fun List<ContentItemDto>.toContentItemsFromDto(): List<ContentItem> = map { it.toDomainModel() }

/**
 * Each list helper maps element by element and keeps the order; an empty list gives an empty list.
 */
fun List<CategoryDto>.toCategoriesFromDto(): List<Category> = map { it.toDomainModel() }

fun List<ContentItem>.toContentEntities(): List<ContentEntity> = map { it.toEntity() }

fun List<Category>.toCategoryEntities(): List<CategoryEntity> = map { it.toEntity() }

fun List<ContentEntity>.toContentItemsFromEntity(): List<ContentItem> = map { it.toDomainModel() }

fun List<CategoryEntity>.toCategoriesFromEntity(): List<Category> = map { it.toDomainModel() }

/**
 * A non-null type string is checked against a known list without regard to case. An unrecognised
 * string falls back to the structural check instead of defaulting straight to MOVIE.
 */
private fun determineContentTypeFromDetails(
    type: String?,
    episodes: List<EpisodeDto>?,
    seasons: List<SeasonDto>?
): ContentType {
    // Si tenemos un tipo del API, usarlo directamente
    if (type != null) {
        // For example, "Anime" lowercases to "anime" and maps to SERIES, "tv" maps to LIVE_TV, and
        // an unknown "documentary" goes on to the episode and season check.
        return when (type.lowercase()) {
            "anime" -> ContentType.SERIES // Animes se muestran como series
            "movie" -> ContentType.MOVIE
            "live_tv" -> ContentType.LIVE_TV
            "series" -> ContentType.SERIES
            "episode" -> ContentType.EPISODE
            "tv" -> ContentType.LIVE_TV
            "kids" -> ContentType.MOVIE // Contenido infantil por defecto
            "vod" -> ContentType.MOVIE // VOD por defecto
            "eventos" -> ContentType.MOVIE // Eventos especiales por defecto
            else -> determineContentTypeFromStructure(episodes, seasons)
        }
    }
    
    // Sin tipo: inferir de la estructura
    return determineContentTypeFromStructure(episodes, seasons)
}

private fun determineContentTypeFromStructure(
    episodes: List<EpisodeDto>?,
    seasons: List<SeasonDto>?
): ContentType {
    return when {
        // Either list being non-empty is enough. Lists that are null or empty on both sides give
        // MOVIE.
        !episodes.isNullOrEmpty() || !seasons.isNullOrEmpty() -> ContentType.SERIES
        else -> ContentType.MOVIE
    }
}

// Mappers para UI

fun ContentStreamDto.toContentStreamFromDto(): ContentStream {
    // Unlike the other image mappers, this one does not resolve the poster, so relative or
    // localhost links reach the stream model unchanged.
    val image = posterUrl ?: imageUrl
    return ContentStream(
        id = id.toString(),
        categoryId = categoryId.toString(),
        title = title,
        description = description,
        imageUrl = image,
        streamUrl = streamUrl,
        tmdbId = tmdbId?.toString(),
        year = year,
        channelNumber = channelNumber,
        createdAt = createdAt,
        drmKeys = drmKeys,
        drmKeysExo = drmKeysExo,
        drmType = when {
            // The license URL overrides the DTO's drmType. A URL containing "playready" or
            // "microsoft", in any case, forces "playready" even if drmType says otherwise.
            // Otherwise drmType is passed through, including when licenseServerUrl is null.
            licenseServerUrl?.contains("playready", ignoreCase = true) == true -> "playready"
            licenseServerUrl?.contains("microsoft", ignoreCase = true) == true -> "playready"
            else -> drmType
        },
        licenseServerUrl = licenseServerUrl,
        drmHeaders = drmHeaders,
        origin = origin,
        userAgent = userAgent,
        referer = referer,
        customHeaders = customHeaders,
        proxyUrl = proxyUrl,
        dohUrl = dohUrl,
        subtitleUrl = subtitleUrl,
        subtitleTracks = subtitles?.map { it.toDomainModel() } ?: emptyList(),
        requiresAuth = requiresAuth,
        isInternalStream = isInternalStream
    )
}

/**
 * A null image becomes an empty string rather than null, and duration is always 0 because the DTO
 * carries none.
 */
fun EpisodeStreamDto.toEpisodeStreamFromDto(): EpisodeStream {
    // Handle nullable imageUrl from backend (can be null)
    val safeImageUrl = imageUrl ?: ""
    
    return EpisodeStream(
        id = id.toString(),
        seriesId = seriesId.toString(),
        seasonId = seasonId.toString(),
        title = title,
        description = description,
        episodeNumber = episodeNumber,
        duration = 0, // Por defecto ya que no viene en el DTO
        imageUrl = safeImageUrl,
        streamUrl = streamUrl,
        seasonNumber = seasonNumber,
        airDate = null, // EpisodeStreamDto no tiene air_date
        createdAt = createdAt,
        subtitleUrl = subtitleUrl,
        subtitleTracks = subtitles?.map { it.toDomainModel() } ?: emptyList(),
        proxyUrl = proxyUrl,
        dohUrl = dohUrl
    )
}

/**
 * The label falls back to the language code, and a blank result is replaced by the language in
 * upper case. For example, label "" with language "es" gives "ES". A null label with language "es"
 * gives "es", because "es" is not blank.
 */
fun SubtitleTrackDto.toDomainModel(): SubtitleTrack {
    val labelOrLang = label ?: language
    val displayLabel = if (labelOrLang.isBlank()) language.uppercase() else labelOrLang
    return SubtitleTrack(
        id = id.toString(),
        language = language,
        label = displayLabel,
        url = url
    )
}

fun SeriesDetailsDto.toSeriesDetailsFromDto(): SeriesDetails {
    return SeriesDetails(
        id = id,
        content = content?.let { series ->
            SeriesContent(
                id = series.id,
                categoryId = series.categoryId,
                title = series.title,
                description = series.description,
                imageUrl = series.imageUrl ?: "",
                tmdbId = series.tmdbId,
                year = series.year,
                createdAt = series.createdAt
            )
        } ?: SeriesContent(0, 0, "Desconocido", null, "", null, null, createdAt),
        totalSeasons = totalSeasons,
        seasons = seasons?.map { it.toDomainModel() } ?: emptyList(),
        backdropUrl = backdropUrl,
        createdAt = createdAt
    )
}

/**
 * Null image fields become empty strings. Unlike the content mappers, these URLs are not resolved
 * against the server base.
 */
fun SeasonDetailsDto.toSeasonDetailsFromDto(): SeasonDetails {
    return SeasonDetails(
        id = id.toString(),
        seriesId = seriesId.toString(),
        seasonNumber = seasonNumber,
        title = title,
        description = description,
        imageUrl = imageUrl ?: "",
        posterUrl = posterUrl ?: "",
        backdropUrl = backdropUrl ?: "",
        totalEpisodes = totalEpisodes,
        tmdbId = tmdbId,
        airDate = airDate,
        createdAt = createdAt
    )
}

/**
 * The ids are turned into strings, a null imageUrl becomes an empty string, and watch state is
 * copied from the server as it is.
 */
fun EpisodeDetailsDto.toEpisodeDetailsFromDto(): EpisodeDetails {
    return EpisodeDetails(
        id = id.toString(),
        seriesId = seriesId.toString(),
        seasonId = seasonId.toString(),
        title = title,
        description = description,
        episodeNumber = episodeNumber,
        seasonNumber = seasonNumber,
        imageUrl = imageUrl ?: "",
        duration = duration,
        airDate = airDate,
        isWatched = isWatched,
        watchProgress = watchProgress,
        createdAt = createdAt
    )
}
