/*
 * Declares content browsing, search, caching, series and TV-channel lookups. Most methods wrap
 * their data in the domain Result, but the series, stream, folder-scan and TV-channel methods
 * return Retrofit Response, so their callers must check isSuccessful and a possibly null body
 * themselves. Cached content has a suspending writer and a Flow reader. Paging, sorting and
 * filtering exist only on the category call.
 */
package com.brivetor.android.domain.repository

import com.brivetor.android.data.remote.dto.ScanFolderRequestDto
import com.brivetor.android.data.remote.dto.ScanFolderResultDto
import com.brivetor.android.domain.model.Category
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentPage
import com.brivetor.android.domain.model.ContentSection
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.EpisodeDetails
import com.brivetor.android.domain.model.EpisodeStream
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SearchQuery
import com.brivetor.android.domain.model.SearchResult
import com.brivetor.android.domain.model.SeasonDetails
import com.brivetor.android.domain.model.SeriesDetails
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface ContentRepository {
    suspend fun getContentDetails(contentId: String): Result<ContentDetails>
    suspend fun getContentSections(): Result<List<ContentSection>>
    /**
     * Defaults ask for page 1 with up to 200 items and pass null sort and filter, which the
     * signature leaves open.
     */
    suspend fun getContentByCategory(categoryId: String, page: Int = 1, limit: Int = 200, sort: String? = null, filter: String? = null): Result<ContentPage>
    /**
     * Takes a single SearchQuery object rather than separate parameters, and returns a
     * SearchResult instead of a plain list.
     */
    suspend fun searchContent(searchQuery: SearchQuery): Result<SearchResult>

    suspend fun getFeaturedContent(limit: Int = 10): Result<List<ContentItem>>
    /**
     * type defaults to null, so a bare call passes no ContentType at all.
     */
    suspend fun getPopularContent(type: ContentType? = null, limit: Int = 20): Result<List<ContentItem>>
    suspend fun getRecentlyAdded(limit: Int = 20): Result<List<ContentItem>>
    suspend fun getContentByGenre(genre: String, limit: Int = 20): Result<List<ContentItem>>

    suspend fun getCategories(): Result<List<Category>>

    suspend fun cacheContent(content: List<ContentItem>): Result<Unit>
    fun getCachedContent(): Flow<List<ContentItem>>
    suspend fun clearCache(): Result<Unit>

    // Series related methods
    suspend fun getContentStream(contentId: String): Response<ContentStream>
    /**
     * Seasons are fetched by series id and episodes by season id, so callers walk series, season,
     * then episode.
     */
    suspend fun getSeriesSeasons(seriesId: String): Response<List<SeasonDetails>>
    suspend fun getSeasonEpisodes(seasonId: String): Response<List<EpisodeDetails>>
    suspend fun getEpisodeDetails(episodeId: String): Response<EpisodeDetails>
    suspend fun getEpisodeStream(episodeId: String): Response<EpisodeStream>

    /**
     * Takes an Int series id, while getSeriesByContentId and the season and episode methods take
     * String ids.
     */
    suspend fun getSeriesDetails(seriesId: Int): Response<SeriesDetails>
    suspend fun getSeriesByContentId(contentId: String): Response<SeriesDetails>
    /**
     * Sends the request and returns the result as data-layer DTOs rather than domain models.
     */
    suspend fun scanFolderIngest(request: ScanFolderRequestDto): Response<ScanFolderResultDto>

    suspend fun getTvChannels(): Response<List<ContentItem>>

    suspend fun getTvChannelsByCategory(channelCategory: String): Response<List<ContentItem>>

    /**
     * Categories come back as plain strings, which fit the String parameter of
     * getTvChannelsByCategory.
     */
    suspend fun getTvChannelCategories(): Response<List<String>>

    suspend fun getRecommendations(limit: Int = 20): Result<List<ContentItem>>
}
