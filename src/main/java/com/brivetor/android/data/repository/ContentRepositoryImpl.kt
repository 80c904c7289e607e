/*
 * Fetches catalogue data (categories, content pages, details, search, streams, TV channels,
 * series, seasons and episodes) from the remote API service and maps each reply into domain
 * models, keeping a Room-style local copy of categories and content items through the DAO. Most
 * catalogue methods catch every exception and wrap outcomes in Result, while the stream, channel
 * and series methods return Retrofit Response objects. Some of those let exceptions escape to the
 * caller. Several methods build on others: recommendations reuse popular and featured content,
 * genre browsing reuses search, and the home sections call featured, recent and popular in turn.
 * The DAO is the only shared state, written by the category, category-content, featured and
 * explicit cache calls and cleared by clearCache.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.dao.ContentDao
import com.brivetor.android.data.mapper.mapSuccess
import com.brivetor.android.data.mapper.toCategoriesFromDto
import com.brivetor.android.data.mapper.toCategoriesFromEntity
import com.brivetor.android.data.mapper.toCategoryEntities
import com.brivetor.android.data.mapper.toContentEntities
import com.brivetor.android.data.mapper.toContentItemsFromDto
import com.brivetor.android.data.mapper.toContentItemsFromEntity
import com.brivetor.android.data.mapper.toContentStreamFromDto
import com.brivetor.android.data.mapper.toDomainModel
import com.brivetor.android.data.mapper.toEpisodeDetailsFromDto
import com.brivetor.android.data.mapper.toEpisodeStreamFromDto
import com.brivetor.android.data.mapper.toSeasonDetailsFromDto
import com.brivetor.android.data.mapper.toQueryMap
import com.brivetor.android.data.mapper.toSeriesDetailsFromDto
import com.brivetor.android.data.remote.api.IPTVApiService
import com.brivetor.android.domain.model.Category
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.ContentItem
import com.brivetor.android.domain.model.ContentPage
import com.brivetor.android.domain.model.ContentSection
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.ContentType
import com.brivetor.android.domain.model.EpisodeDetails
import com.brivetor.android.domain.model.EpisodeStream
import com.brivetor.android.domain.model.PaginationInfo
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.SearchQuery
import com.brivetor.android.domain.model.SearchResult
import com.brivetor.android.domain.model.SeasonDetails
import com.brivetor.android.domain.model.SeriesDetails
import com.brivetor.android.domain.repository.ContentRepository
import com.brivetor.android.data.remote.dto.ScanFolderRequestDto
import com.brivetor.android.data.remote.dto.ScanFolderResultDto

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import retrofit2.Response

import timber.log.Timber

/**
 * One instance serves the whole dependency graph, so every caller reads and writes the same
 * DAO-backed cache through it.
 */
@Singleton
class ContentRepositoryImpl @Inject constructor(
    private val apiService: IPTVApiService,
    private val contentDao: ContentDao
) : ContentRepository {
    
    /**
     * Returns the categories from the network and caches them on success. Only a non-2xx reply
     * falls back to the cached categories. An empty body or a thrown exception yields Result.Error
     * without consulting the cache.
     */
    override suspend fun getCategories(): Result<List<Category>> {
        return try {
            Timber.d("Fetching categories")
            
            val response = apiService.getCategories()
            
            if (response.isSuccessful) {
                // A 2xx reply whose body is null goes to the run branch below instead of being
                // treated as an empty list.
                response.body()?.let { categoriesResponse ->
                    val categories = categoriesResponse.toCategoriesFromDto()
                    // Cache categories
                    contentDao.insertAllCategories(categories.toCategoryEntities())
                    
                    Timber.d("Fetched ${categories.size} categories")
                    Result.Success(categories)
                } ?: run {
                    val error = Exception("Failed to fetch categories - empty response")
                    Timber.w(error.message)
                    Result.Error(error)
                }
            } else {
                // The HTTP code and message are kept in this error so that it can still be
                // returned if the cache turns out to be empty.
                val error = Exception("HTTP ${response.code()}: ${response.message()}")
                Timber.e("Categories API error: ${error.message}")
                
                // Try to get cached categories
                val cachedCategories = contentDao.getAllCategories().first()
                // The first emission of the DAO flow is taken as the cache snapshot. If it holds
                // no rows, the HTTP error above is returned instead of an empty success.
                if (cachedCategories.isNotEmpty()) {
                    Timber.d("Returning ${cachedCategories.size} cached categories as fallback")
                    Result.Success(cachedCategories.toCategoriesFromEntity())
                } else {
                    Result.Error(error)
                }
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Categories fetch exception")
            Result.Error(e)
        }
    }
    
    /**
     * Returns one page of a category's content and caches the items it contains. Unlike
     * getCategories, an HTTP failure here is not answered from the cache.
     */
    override suspend fun getContentByCategory(
        categoryId: String,
        page: Int,
        limit: Int,
        sort: String?,
        filter: String?
    ): Result<ContentPage> {
        // The early return inside the argument list exits the whole method before any request is
        // made.
        return try {
            Timber.d("Fetching content for category: $categoryId, page: $page")
            
            // The API takes a numeric category id. For example, "12" is sent as 12, while "movies"
            // makes toIntOrNull yield null and the method returns Result.Error naming the bad id.
            val response = apiService.getContentByCategory(
                categoryId = categoryId.toIntOrNull() ?: return Result.Error(Exception("Invalid category ID: $categoryId")),
                page = page,
                limit = limit,
                sort = sort,
                filter = filter
            )
            
            if (response.isSuccessful) {
                // The whole ContentPage is mapped first, and only its content list is written to
                // the DAO. Pagination fields are returned but not cached.
                response.body()?.let { contentListResponse ->
                    val contentPage = contentListResponse.toDomainModel()
                    
                    // Cache content items
                    contentDao.insertAllContent(contentPage.content.toContentEntities())
                    
                    Timber.d("Fetched ${contentPage.content.size} content items for category")
                    Result.Success(contentPage)
                } ?: run {
                    val error = Exception("Empty response body")
                    Timber.w(error.message)
                    Result.Error(error)
                }
            } else {
                val error = Exception("HTTP ${response.code()}: ${response.message()}")
                Timber.e("Content API error: ${error.message}")
                Result.Error(error)
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Content fetch exception")
            Result.Error(e)
        }
    }
    
    /**
     * Fetches the details for a single item without touching the cache. A 2xx reply with no body
     * is reported as "not found".
     */
    override suspend fun getContentDetails(contentId: String): Result<ContentDetails> {
        return try {
            Timber.d("Fetching content details for: $contentId")
            
            val response = apiService.getContentDetails(contentId)
            
            if (response.isSuccessful) {
                response.body()?.let { contentDetailsResponse ->
                    val contentDetails = contentDetailsResponse.toDomainModel()
                    
                    Timber.d("Fetched content details for: ${contentDetails.title}")
                    Result.Success(contentDetails)
                } ?: run {
                    val error = Exception("Content details not found")
                    Timber.w(error.message)
                    Result.Error(error)
                }
            } else {
                val error = Exception("HTTP ${response.code()}: ${response.message()}")
                Timber.e("Content details API error: ${error.message}")
                Result.Error(error)
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Content details fetch exception")
            Result.Error(e)
        }
    }
    
    /**
     * The first page of movies, cut to the given limit, serves as the featured list. The items are
     * cached so that getCachedContent can show them later.
     */
    override suspend fun getFeaturedContent(limit: Int): Result<List<ContentItem>> {
        return try {
            Timber.d("Fetching featured content (movies), limit: $limit")
            
            // Movies serve as the featured content
            val response = apiService.getMovies(page = 1, limit = limit)
            
            if (response.isSuccessful) {
                response.body()?.let { contentDtos ->
                    val featuredContent = contentDtos.toContentItemsFromDto()
                    
                    // Cache featured content
                    contentDao.insertAllContent(featuredContent.toContentEntities())
                    
                    Timber.d("Fetched ${featuredContent.size} featured content items")
                    Result.Success(featuredContent)
                } ?: run {
                    val error = Exception("Failed to fetch featured content - empty response")
                    Timber.w(error.message)
                    Result.Error(error)
                }
            } else {
                val error = Exception("HTTP ${response.code()}: ${response.message()}")
                Timber.e("Featured content API error: ${error.message}")
                Result.Error(error)
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Featured content fetch exception")
            Result.Error(e)
        }
    }
    
    /**
     * Runs a search against the standard schema and switches to the delivery schema only when the
     * first call succeeded at the HTTP level but returned no body or a body whose success flag is
     * false. A non-2xx reply on the first call is returned as an error without trying the second
     * endpoint.
     */
    override suspend fun searchContent(searchQuery: SearchQuery): Result<SearchResult> {
        return try {
            Timber.d("Searching content: ${searchQuery.query}")
            
            // Excluded categories go out as SearchQuery.toQueryMap writes them, comma-joined.
            val excludeCategories = searchQuery.toQueryMap()["exclude_categories"]

            // Try standard search schema first
            val response = apiService.searchContent(
                query = searchQuery.query,
                category = searchQuery.category,
                year = null,
                genre = searchQuery.genre,
                excludeCategories = excludeCategories,
                page = searchQuery.page,
                limit = searchQuery.limit
            )
            
            if (response.isSuccessful) {
                val body = response.body()
                // Both a null body and success == false take the fallback branch. The two cases
                // are not told apart.
                if (body != null && body.success) {
                    val searchResult = body.toDomainModel()
                    Timber.d("Found ${searchResult.results.size} search results")
                    Result.Success(searchResult)
                } else {
                    // Fallback: try delivery search schema (content list with total/page/limit/hasMore)
                    Timber.w("Standard search schema not present; trying delivery schema")
                    // The second call repeats exactly the same query parameters against the
                    // delivery endpoint.
                    val deliveryResp = apiService.searchContentDelivery(
                        query = searchQuery.query,
                        category = searchQuery.category,
                        year = null,
                        genre = searchQuery.genre,
                        excludeCategories = excludeCategories,
                        page = searchQuery.page,
                        limit = searchQuery.limit
                    )
                    // Any failure of the second call, whether non-2xx or a null body, collapses
                    // into the same generic "Search failed" error.
                    if (deliveryResp.isSuccessful && deliveryResp.body() != null) {
                        val dto = deliveryResp.body()!!
                        // Pagination is rebuilt from the delivery fields. With total 45 and limit
                        // 20, totalPages = ((45 - 1) / 20) + 1 = 2 + 1 = 3. A total of 0 gives 1
                        // page, and hasPrevious holds only from page 2 onward.
                        val pagination = PaginationInfo(
                            currentPage = dto.page,
                            totalPages = if (dto.total > 0) ((dto.total - 1) / dto.limit) + 1 else 1,
                            totalItems = dto.total,
                            hasNext = dto.hasMore,
                            hasPrevious = dto.page > 1
                        )
                        val results = dto.content.map { it.toDomainModel() }
                        val searchResult = SearchResult(
                            results = results,
                            pagination = pagination,
                            suggestions = emptyList()
                        )
                        Timber.d("Found ${results.size} search results (delivery schema)")
                        Result.Success(searchResult)
                    } else {
                        val error = Exception("Search failed")
                        Timber.w(error.message)
                        Result.Error(error)
                    }
                }
            } else {
                val error = Exception("HTTP ${response.code()}: ${response.message()}")
                Timber.e("Search API error: ${error.message}")
                Result.Error(error)
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Search exception")
            Result.Error(e)
        }
    }
    
    /**
     * Tries popular content first and falls back to featured content. If neither yields data, it
     * returns a successful empty list instead of an error.
     */
    override suspend fun getRecommendations(limit: Int): Result<List<ContentItem>> {
        return try {
            Timber.d("Fetching recommendations based on popular content")
            
            // Use popular content as recommendations
            val popularResult = getPopularContent(limit = limit)
            // A popular result that succeeds but is empty also counts as unavailable. This sends
            // control to the featured call, which may cache what it fetches.
            if (popularResult is Result.Success && popularResult.data.isNotEmpty()) {
                Timber.d("Returning ${popularResult.data.size} recommendations from popular content")
                Result.Success(popularResult.data)
            } else {
                // Fallback to featured content if popular content is unavailable or empty
                val featuredResult = getFeaturedContent(limit)
                // The featured result is accepted even when its list is empty, because only the
                // popular branch checks for emptiness.
                if (featuredResult is Result.Success) {
                    Timber.d("Returning ${featuredResult.data.size} recommendations from featured content")
                    Result.Success(featuredResult.data)
                } else {
                    // Return empty list if no other content is available
                    Timber.d("No recommendations available, returning empty list")
                    // Both helpers catch their own exceptions, so their failures reach this branch
                    // as Result.Error rather than the outer catch.
                    Result.Success(emptyList())
                }
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Recommendations exception")
            Result.Error(e)
        }
    }
    
    /**
     * Reads the same first page of movies as getFeaturedContent with the same limit, but does not
     * write the items to the DAO.
     */
    override suspend fun getRecentlyAdded(limit: Int): Result<List<ContentItem>> {
        return try {
            Timber.d("Fetching recently added content (using movies)")
            
            // Movies serve as the recently added content source
            val response = apiService.getMovies(page = 1, limit = limit)
            
            if (response.isSuccessful) {
                response.body()?.let { contentDtos ->
                    val content = contentDtos.toContentItemsFromDto()
                    Result.Success(content)
                } ?: Result.Error(Exception("Failed to fetch recently added content - empty response"))
            } else {
                Result.Error(Exception("HTTP ${response.code()}: ${response.message()}"))
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Recently added exception")
            Result.Error(e)
        }
    }
    
    /**
     * The first page of TV channels, requested with the given limit, serves as popular content.
     * The type filter runs after the fetch, so the result can hold fewer than limit items, or
     * none.
     */
    override suspend fun getPopularContent(type: ContentType?, limit: Int): Result<List<ContentItem>> {
        return try {
            Timber.d("Fetching popular content (using TV channels)")
            
            // TV channels serve as the popular content source
            val response = apiService.getTvChannels(page = 1, limit = limit)
            
            if (response.isSuccessful) {
                response.body()?.let { contentDtos ->
                    var filteredContent = contentDtos.toContentItemsFromDto()
                    
                    // Filter by type if specified
                    if (type != null) {
                        // For a non-null type, only items whose mapped type equals it are kept.
                        // For a null type, every fetched item is returned.
                        filteredContent = filteredContent.filter { it.type == type }
                    }
                    
                    Result.Success(filteredContent)
                } ?: Result.Error(Exception("Failed to fetch popular content - empty response"))
            } else {
                Result.Error(Exception("HTTP ${response.code()}: ${response.message()}"))
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Popular content exception")
            Result.Error(e)
        }
    }
    
    /**
     * Browses a genre by running a search with an empty query text and the genre filter. Other
     * SearchQuery fields keep their defaults.
     */
    override suspend fun getContentByGenre(genre: String, limit: Int): Result<List<ContentItem>> {
        return try {
            // Use search with genre filter
            val searchQuery = SearchQuery(
                query = "",
                genre = genre,
                limit = limit
            )
            
            // mapSuccess keeps only the result list, so pagination and suggestions from the search
            // are dropped, and an error result passes through unchanged.
            searchContent(searchQuery).mapSuccess { it.results }
            
        } catch (e: Exception) {
            Timber.e(e, "Content by genre exception")
            Result.Error(e)
        }
    }
    
    /**
     * Writes the given items to the DAO through the same entity mapping used by the fetch methods.
     * An empty list still reports success with a count of 0.
     */
    override suspend fun cacheContent(content: List<ContentItem>): Result<Unit> {
        return try {
            contentDao.insertAllContent(content.toContentEntities())
            
            Timber.d("Cached ${content.size} content items")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Cache content exception")
            Result.Error(e)
        }
    }
    
    /**
     * Wraps the DAO's content flow, so collectors see the cached rows as the DAO emits them rather
     * than a single snapshot.
     */
    override fun getCachedContent(): Flow<List<ContentItem>> {
        return CachedContentFlow(contentDao.getAllContent())
    }
    
    /**
     * Clears content first, then categories. If the first call throws, the catch returns an error
     * and the categories stay cached.
     */
    override suspend fun clearCache(): Result<Unit> {
        return try {
            contentDao.clearAllContent()
            contentDao.clearAllCategories()
            
            Timber.d("Content cache cleared")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Clear cache exception")
            Result.Error(e)
        }
    }
    
    /**
     * Builds the home sections in a fixed order: featured (10 items), recently added (20) and
     * popular (20). A section whose call fails is left out silently, so the list can hold anywhere
     * from zero to three sections.
     */
    override suspend fun getContentSections(): Result<List<ContentSection>> {
        return try {
            Timber.d("Building content sections")
            
            val sections = mutableListOf<ContentSection>()
            
            // Featured section
            val featuredResult = getFeaturedContent(10)
            // getFeaturedContent also caches its items, so building the sections refreshes part of
            // the content cache as a side effect.
            if (featuredResult is Result.Success) {
                sections.add(
                    ContentSection(
                        title = "Destacado",
                        categoryId = "featured",
                        items = featuredResult.data
                    )
                )
            }
            
            // Recently added section
            val recentResult = getRecentlyAdded(20)
            if (recentResult is Result.Success) {
                sections.add(
                    ContentSection(
                        title = "Agregado recientemente",
                        categoryId = "recent",
                        items = recentResult.data
                    )
                )
            }
            
            // Popular section
            val popularResult = getPopularContent(limit = 20)
            if (popularResult is Result.Success) {
                sections.add(
                    ContentSection(
                        title = "Popular",
                        categoryId = "popular",
                        items = popularResult.data
                    )
                )
            }
            
            Timber.d("Built ${sections.size} content sections")
            Result.Success(sections)
            
        } catch (e: Exception) {
            Timber.e(e, "Content sections exception")
            Result.Error(e)
        }
    }
    
    /**
     * Fetches and maps the stream for one item. There is no try block here, so network and mapping
     * exceptions reach the caller.
     */
    override suspend fun getContentStream(contentId: String): Response<ContentStream> {
        Timber.d("Getting content stream for: $contentId")
        
        val apiResponse = apiService.getContentStream(contentId)
        
        // The body is checked for null before the non-null assertion on the next line, so that
        // assertion cannot fire.
        return if (apiResponse.isSuccessful && apiResponse.body() != null) {
            val contentStream = apiResponse.body()!!.toContentStreamFromDto()
            Response.success(contentStream)
        } else {
            Timber.e("Failed to get content stream: ${apiResponse.message()}")
            // Retrofit's Response.error rejects codes below 400, so a 2xx reply with a null body
            // is reported as 500. A real error code is passed through with the server's error
            // body, or with a plain-text "Unknown error" body if there is none.
            Response.error(
                if (apiResponse.isSuccessful) 500 else apiResponse.code(),
                apiResponse.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
            )
        }
    }
    
    /**
     * Follows the same pattern as getContentStream for episodes: a mapped success, a 500 error for
     * a 2xx reply with no body, and the server code otherwise.
     */
    override suspend fun getEpisodeStream(episodeId: String): Response<EpisodeStream> {
        Timber.d("Getting episode stream for: $episodeId")
        
        val apiResponse = apiService.getEpisodeStream(episodeId)
        
        return if (apiResponse.isSuccessful && apiResponse.body() != null) {
            val episodeStream = apiResponse.body()!!.toEpisodeStreamFromDto()
            Response.success(episodeStream)
        } else {
            Timber.e("Failed to get episode stream: ${apiResponse.message()}")
            Response.error(
                if (apiResponse.isSuccessful) 500 else apiResponse.code(),
                apiResponse.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
            )
        }
    }
    
    /**
     * Collects every TV channel by requesting pages until an empty page, a failure or the page
     * cap. It returns what was gathered, deduplicated by id. The list is declared outside the try
     * so that the catch can still return partial results.
     */
    override suspend fun getTvChannels(): Response<List<ContentItem>> {
        val allChannels = mutableListOf<ContentItem>()
        
        return try {
            Timber.d("Getting TV channels with pagination loop")
            
            var currentPage = 1
            // Each request asks for this many channels per page.
            val pageSize = 10000
            var hasMore = true
            
            // Loop until a page comes back empty or fails
            while (hasMore) {
                Timber.d("Fetching TV channels page $currentPage")
                val response = apiService.getTvChannels(page = currentPage, limit = pageSize)
                
                // A 2xx reply with a null body is handled like a failed request, not like an empty
                // page.
                if (response.isSuccessful && response.body() != null) {
                    val channels = response.body()!!
                    
                    // An empty page is the only normal end of the loop. A server that never
                    // returns an empty page is stopped only by the cap below.
                    if (channels.isEmpty()) {
                        hasMore = false
                    } else {
                        val domainChannels = channels.map { it.toDomainModel() }
                        allChannels.addAll(domainChannels)
                        
                        Timber.d("Fetched ${channels.size} channels from page $currentPage")
                        currentPage++
                    }
                } else {
                    Timber.e("Failed to get TV channels page $currentPage: ${response.message()}")
                    
                    // If we already have data, return what we have
                    if (allChannels.isEmpty()) {
                        return Response.error(
                            if (response.isSuccessful) 500 else response.code(),
                            response.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
                        )
                    }
                    hasMore = false
                }
                
                // Safety break for extremely long lists
                if (currentPage > 100) { 
                    Timber.w("Pagination safety limit reached (100 pages)")
                    hasMore = false
                }
            }
            
            // Dedup result
            val uniqueChannels = allChannels.distinctBy { it.id }
            Timber.d("Total fetched channels after strict paging: ${uniqueChannels.size}")
            
            Response.success(uniqueChannels)
            
        } catch (e: Exception) {
            Timber.e(e, "Exception fetching TV channels")
            // An exception after at least one good page still yields a success with the
            // deduplicated partial list. With nothing gathered, the exception is rethrown to the
            // caller.
            if (allChannels.isNotEmpty()) {
                 Response.success(allChannels.distinctBy { it.id })
            } else {
                 throw e
            }
        }
    }
    
    /**
     * Follows the same paging loop as getTvChannels, with the channel category passed to each
     * request. The same rules apply for empty pages, partial results and rethrown exceptions.
     */
    override suspend fun getTvChannelsByCategory(channelCategory: String): Response<List<ContentItem>> {
        val allChannels = mutableListOf<ContentItem>()
        
        return try {
            Timber.d("Getting TV channels by category: $channelCategory with pagination loop")
            
            var currentPage = 1
            val pageSize = 10000
            var hasMore = true
            
            while (hasMore) {
                Timber.d("Fetching TV channels category '$channelCategory' page $currentPage")
                val response = apiService.getTvChannels(
                    channelCategory = channelCategory,
                    page = currentPage, 
                    limit = pageSize
                )
                
                if (response.isSuccessful && response.body() != null) {
                    val channels = response.body()!!
                    
                    if (channels.isEmpty()) {
                        hasMore = false
                    } else {
                        val domainChannels = channels.map { it.toDomainModel() }
                        allChannels.addAll(domainChannels)
                        
                        Timber.d("Fetched ${channels.size} channels for category '$channelCategory' page $currentPage")
                        currentPage++
                    }
                } else {
                    // hasMore is cleared before the error check, so a failure after some pages
                    // ends the loop with the channels gathered so far.
                    hasMore = false
                     Timber.e("Failed to get TV channels category '$channelCategory' page $currentPage: ${response.message()}")
                     if (allChannels.isEmpty()) {
                        return Response.error(
                            if (response.isSuccessful) 500 else response.code(),
                            response.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
                        )
                    }
                }
                
                // This is the same 100-page cap as in getTvChannels, applied without a log line.
                if (currentPage > 100) hasMore = false
            }
             
            val uniqueChannels = allChannels.distinctBy { it.id }
            Timber.d("Total fetched channels for category '$channelCategory': ${uniqueChannels.size}")
             
            Response.success(uniqueChannels)
            
        } catch (e: Exception) {
            Timber.e(e, "Exception fetching TV channels by category")
             if (allChannels.isNotEmpty()) {
                 Response.success(allChannels.distinctBy { it.id })
            } else {
                 throw e
            }
        }
    }
    
    /**
     * Returns the API response unchanged. There is no mapping, null check or exception handling
     * here.
     */
    override suspend fun getTvChannelCategories(): Response<List<String>> {
        Timber.d("Getting TV channel categories")
        
        return apiService.getTvChannelCategories()
    }
    
    /**
     * Starts a folder scan on the server and logs the request fields first. A non-2xx reply is
     * returned as received, while any exception becomes a 500 response with a fixed "Scan request
     * failed" body.
     */
    override suspend fun scanFolderIngest(request: ScanFolderRequestDto): Response<ScanFolderResultDto> {
        Timber.d("Admin: scanFolderIngest -> root=${request.rootPath}, media=${request.media}, duplicatePolicy=${request.duplicatePolicy}, addSubs=${request.addSubs}")
        return try {
            apiService.scanFolderIngest(request)
        } catch (e: Exception) {
            Timber.e(e, "Failed to call scanFolderIngest")
            val error = okhttp3.ResponseBody.create(null, "Scan request failed")
            Response.error(500, error)
        }
    }
    
    // ============ Series Methods ============
    
    override suspend fun getSeriesByContentId(contentId: String): Response<SeriesDetails> {
        Timber.d("Getting series details for content ID: $contentId")
        
        // Same pattern as the stream methods: a null body on a 2xx is reported through
        // Response.error with status 500, and exceptions propagate.
        val apiResponse = apiService.getSeriesByContentId(contentId)
        
        return if (apiResponse.isSuccessful && apiResponse.body() != null) {
            val seriesDetails = apiResponse.body()!!.toSeriesDetailsFromDto()
            Response.success(seriesDetails)
        } else {
            Timber.e("Failed to get series details by content ID: ${apiResponse.message()}")
            Response.error(
                if (apiResponse.isSuccessful) 500 else apiResponse.code(),
                apiResponse.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
            )
        }
    }
    
    /**
     * This lookup takes a numeric series id, while the other series methods take string ids. The
     * body is mapped with the same function as getSeriesByContentId.
     */
    override suspend fun getSeriesDetails(seriesId: Int): Response<SeriesDetails> {
        Timber.d("Getting series details for series ID: $seriesId")
        
        val apiResponse = apiService.getSeriesDetails(seriesId)
        
        return if (apiResponse.isSuccessful && apiResponse.body() != null) {
            val seriesDetails = apiResponse.body()!!.toSeriesDetailsFromDto()
            Response.success(seriesDetails)
        } else {
            Timber.e("Failed to get series details: ${apiResponse.message()}")
            Response.error(
                if (apiResponse.isSuccessful) 500 else apiResponse.code(),
                apiResponse.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
            )
        }
    }
    
    /**
     * Maps each season in the body one by one. An empty list in a 2xx reply is a success with no
     * seasons, while a null body becomes a 500 error.
     */
    override suspend fun getSeriesSeasons(seriesId: String): Response<List<SeasonDetails>> {
        Timber.d("Getting seasons for series: $seriesId")
        
        val apiResponse = apiService.getSeriesSeasons(seriesId)
        
        return if (apiResponse.isSuccessful && apiResponse.body() != null) {
            val seasons = apiResponse.body()!!.map { it.toSeasonDetailsFromDto() }
            Response.success(seasons)
        } else {
            Timber.e("Failed to get series seasons: ${apiResponse.message()}")
            Response.error(
                if (apiResponse.isSuccessful) 500 else apiResponse.code(),
                apiResponse.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
            )
        }
    }
    
    /**
     * Maps each episode of a season the same way. A 2xx reply with no body is turned into a 500
     * error, because Response.error cannot carry a success code.
     */
    override suspend fun getSeasonEpisodes(seasonId: String): Response<List<EpisodeDetails>> {
        Timber.d("Getting episodes for season: $seasonId")
        
        val apiResponse = apiService.getSeasonEpisodes(seasonId)
        
        return if (apiResponse.isSuccessful && apiResponse.body() != null) {
            val episodes = apiResponse.body()!!.map { it.toEpisodeDetailsFromDto() }
            Response.success(episodes)
        } else {
            Timber.e("Failed to get season episodes: ${apiResponse.message()}")
            Response.error(
                if (apiResponse.isSuccessful) 500 else apiResponse.code(),
                apiResponse.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
            )
        }
    }
    
    /**
     * Fetches a single episode. The shape of this method matches getEpisodeStream, except that the
     * body is mapped through the episode-details function.
     */
    override suspend fun getEpisodeDetails(episodeId: String): Response<EpisodeDetails> {
        Timber.d("Getting episode details for: $episodeId")
        
        val apiResponse = apiService.getEpisodeDetails(episodeId)
        
        return if (apiResponse.isSuccessful && apiResponse.body() != null) {
            val episodeDetails = apiResponse.body()!!.toEpisodeDetailsFromDto()
            Response.success(episodeDetails)
        } else {
            Timber.e("Failed to get episode details: ${apiResponse.message()}")
            Response.error(
                if (apiResponse.isSuccessful) 500 else apiResponse.code(),
                apiResponse.errorBody() ?: okhttp3.ResponseBody.create(null, "Unknown error")
            )
        }
    }
}
