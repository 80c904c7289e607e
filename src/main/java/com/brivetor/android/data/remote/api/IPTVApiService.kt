/*
 * Declares the Retrofit contract for the IPTV backend, where each suspend method maps to one HTTP
 * verb and a path that resolves against the client's base URL. Every method returns a retrofit2
 * Response, so HTTP error statuses arrive as a value to inspect through isSuccessful, code and
 * errorBody rather than as an exception, while network failures still throw. Some paths are
 * declared twice with different response DTOs (user/devices, delivery/content/search,
 * tv/channels), which lets the same request be parsed into whichever shape the caller wants.
 * Retrofit drops a @Query whose value is null from the URL, and the page and limit defaults apply
 * only when a Kotlin caller leaves them out. The interface holds no state, and Retrofit generates
 * its implementation.
 */
package com.brivetor.android.data.remote.api

import com.brivetor.android.data.remote.dto.ApiResponseDto
import com.brivetor.android.data.remote.dto.CategoryDto
import com.brivetor.android.data.remote.dto.ChangePasswordRequestDto
import com.brivetor.android.data.remote.dto.ChannelEPGResponseDto
import com.brivetor.android.data.remote.dto.ChannelsResponseDto
import com.brivetor.android.data.remote.dto.ContentDetailsDto
import com.brivetor.android.data.remote.dto.ContentItemDto
import com.brivetor.android.data.remote.dto.ContentResponseDto
import com.brivetor.android.data.remote.dto.ContentStreamDto
import com.brivetor.android.data.remote.dto.ContinueWatchingResponseDto
import com.brivetor.android.data.remote.dto.DeviceActivationRequestDto
import com.brivetor.android.data.remote.dto.DeviceActivationResponseDto
import com.brivetor.android.data.remote.dto.DeviceRegistrationRequestDto
import com.brivetor.android.data.remote.dto.DeviceRegistrationResponseDto
import com.brivetor.android.data.remote.dto.DeviceStatusResponseDto
import com.brivetor.android.data.remote.dto.EPGResponseDto
import com.brivetor.android.data.remote.dto.EpisodeDetailsDto
import com.brivetor.android.data.remote.dto.EpisodeStreamDto
import com.brivetor.android.data.remote.dto.FavoritesResponseDto
import com.brivetor.android.data.remote.dto.LoginRequestDto
import com.brivetor.android.data.remote.dto.LoginResponseDto
import com.brivetor.android.data.remote.dto.SaveWatchProgressRequestDto
import com.brivetor.android.data.remote.dto.ScanFolderRequestDto
import com.brivetor.android.data.remote.dto.ScanFolderResultDto
import com.brivetor.android.data.remote.dto.SearchResponseDto
import com.brivetor.android.data.remote.dto.SeasonDetailsDto
import com.brivetor.android.data.remote.dto.SeriesDetailsDto
import com.brivetor.android.data.remote.dto.TokenRefreshRequestDto
import com.brivetor.android.data.remote.dto.TokenRefreshResponseDto
import com.brivetor.android.data.remote.dto.UpdateProfileRequestDto
import com.brivetor.android.data.remote.dto.UserDevicesBackendResponseDto
import com.brivetor.android.data.remote.dto.UserDevicesResponseDto
import com.brivetor.android.data.remote.dto.UserDevicesWithLimitResponseDto
import com.brivetor.android.data.remote.dto.UserProfileResponseDto
import com.brivetor.android.data.remote.dto.VersionCheckResponseDto
import com.brivetor.android.data.remote.dto.WatchHistoryResponseDto
import com.brivetor.android.data.remote.dto.WatchProgressResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * IPTV API Service
 * Retrofit interface for IPTV backend APIs
 */
interface IPTVApiService {
    
    // ========== Authentication APIs ==========
    
    /**
     * Activate device
     * POST /auth/device/activate
     */
    @POST("auth/device/activate")
    suspend fun activateDevice(
        @Body request: DeviceActivationRequestDto
    ): Response<DeviceActivationResponseDto>
    
    /**
     * Credentials go in the body, and a rejected login comes back as a non-successful Response, so
     * callers must check it before reading body().
     */
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequestDto): Response<LoginResponseDto>
    
    /**
     * Takes no body or parameters and answers with the generic ApiResponseDto.
     */
    @POST("auth/logout")
    suspend fun logout(): Response<ApiResponseDto>
    
    /**
     * Uses the same path and DTOs as RefreshTokenService.refreshToken, so either interface can
     * issue the refresh depending on which Retrofit instance the caller holds.
     */
    @POST("auth/refresh")
    suspend fun refreshToken(@Body request: TokenRefreshRequestDto): Response<TokenRefreshResponseDto>
    
    // ========== User Profile APIs ==========
    
    @GET("user/profile")
    suspend fun getUserProfile(): Response<UserProfileResponseDto>
    
    /**
     * Answers with the same UserProfileResponseDto type that getUserProfile returns.
     */
    @PUT("user/profile")
    suspend fun updateUserProfile(@Body request: UpdateProfileRequestDto): Response<UserProfileResponseDto>
    
    /**
     * Sits under user/profile but answers with the generic ApiResponseDto rather than a profile.
     */
    @PUT("user/profile/password")
    suspend fun changePassword(@Body request: ChangePasswordRequestDto): Response<ApiResponseDto>
    
    // ========== Device Management APIs ==========
    
    @GET("user/devices")
    suspend fun getUserDevices(): Response<UserDevicesResponseDto>
    
    // Backend format
    @GET("user/devices")
    suspend fun getUserDevicesBackend(): Response<UserDevicesBackendResponseDto>
    
    // Backend format, with device limits
    @GET("devices")
    suspend fun getUserDevicesWithLimit(): Response<UserDevicesWithLimitResponseDto>
    
    // ========== Content Discovery APIs ==========
    
    @GET("content/categories")
    suspend fun getCategories(): Response<List<CategoryDto>>
    
    /**
     * categoryId is an Int path segment, while most other content ids here are Strings; with the
     * defaults, a call for category 3 becomes delivery/content/category/3?page=1&limit=20, and
     * sort and filter appear only when they are non-null.
     */
    @GET("delivery/content/category/{categoryId}")
    suspend fun getContentByCategory(
        @Path("categoryId") categoryId: Int,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("sort") sort: String? = null,
        @Query("filter") filter: String? = null
    ): Response<ContentResponseDto>
    
    /**
     * Shares its path and parameters with searchContent below, and only the response type differs:
     * this one parses into ContentResponseDto, the same type getContentByCategory returns.
     */
    @GET("delivery/content/search")
    suspend fun searchContentDelivery(
        @Query("q") query: String,
        @Query("category") category: String? = null,
        @Query("year") year: Int? = null,
        @Query("genre") genre: String? = null,
        @Query("exclude_categories") excludeCategories: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<ContentResponseDto>
    
    /**
     * Sends the same request as searchContentDelivery but parses the body as SearchResponseDto;
     * because null filters are dropped, searchContent("x") sends only q, page=1 and limit=20.
     */
    @GET("delivery/content/search")
    suspend fun searchContent(
        @Query("q") query: String,
        @Query("category") category: String? = null,
        @Query("year") year: Int? = null,
        @Query("genre") genre: String? = null,
        @Query("exclude_categories") excludeCategories: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<SearchResponseDto>
    
    /**
     * Retrofit URL-encodes contentId into the path segment; details and the playable stream are
     * separate calls, and the stream comes from getContentStream.
     */
    @GET("content/{contentId}")
    suspend fun getContentDetails(@Path("contentId") contentId: String): Response<ContentDetailsDto>
    
    /**
     * Content-level counterpart of getEpisodeStream, returning stream data for a single content
     * item.
     */
    @GET("content/{contentId}/stream")
    suspend fun getContentStream(@Path("contentId") contentId: String): Response<ContentStreamDto>
    
    // ========== Series APIs ==========
    
    @GET("series/{seriesId}/seasons")
    suspend fun getSeriesSeasons(@Path("seriesId") seriesId: String): Response<List<SeasonDetailsDto>>
    
    /**
     * Takes seriesId as an Int, whereas getSeriesSeasons takes it as a String; both produce the
     * same path text, so 42 and "42" each yield series/42.
     */
    @GET("series/{seriesId}")
    suspend fun getSeriesDetails(@Path("seriesId") seriesId: Int): Response<SeriesDetailsDto>
    
    /**
     * Looks a series up by a content id and returns the same SeriesDetailsDto as getSeriesDetails.
     */
    @GET("series/by-content/{contentId}")
    suspend fun getSeriesByContentId(@Path("contentId") contentId: String): Response<SeriesDetailsDto>
    
    /**
     * Lists episodes under the episodes route keyed by season rather than under series/{seriesId},
     * with the season id passed as a String.
     */
    @GET("episodes/season/{seasonId}")
    suspend fun getSeasonEpisodes(@Path("seasonId") seasonId: String): Response<List<EpisodeDetailsDto>>
    
    /**
     * Episode details and the episode stream are fetched separately, and the stream comes from
     * getEpisodeStream below.
     */
    @GET("episodes/{episodeId}")
    suspend fun getEpisodeDetails(@Path("episodeId") episodeId: String): Response<EpisodeDetailsDto>
    
    @GET("episodes/{episodeId}/stream")
    suspend fun getEpisodeStream(@Path("episodeId") episodeId: String): Response<EpisodeStreamDto>
    
    // ========== Movies APIs ==========
    
    @GET("movies")
    suspend fun getMovies(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50
    ): Response<List<com.brivetor.android.data.remote.dto.ContentItemDto>>
    
    /**
     * Series API
     * 
     * Returns list of series items
     */
    @GET("series")
    suspend fun getSeries(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 10
    ): Response<List<com.brivetor.android.data.remote.dto.ContentItemDto>>
    
    // ========== Favorites APIs ==========
    
    @GET("user/favorites")
    suspend fun getFavorites(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50
    ): Response<FavoritesResponseDto>
    
    /**
     * Add and remove share the path user/favorites/{contentId} and differ only in verb, POST
     * versus DELETE; neither sends a body.
     */
    @POST("user/favorites/{contentId}")
    suspend fun addToFavorites(@Path("contentId") contentId: String): Response<ApiResponseDto>
    
    @DELETE("user/favorites/{contentId}")
    suspend fun removeFromFavorites(@Path("contentId") contentId: String): Response<ApiResponseDto>
    
    // ========== Watch History APIs (Content) ==========
    
    @GET("user/history")
    suspend fun getWatchHistory(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50
    ): Response<WatchHistoryResponseDto>
    
    // ========== Watch Progress APIs (Video Playback) ==========
    
    @GET("user/continue-watching")
    suspend fun getContinueWatching(): Response<ContinueWatchingResponseDto>
    
    /**
     * contentId is a Long here, unlike the String ids used by the favorites and content calls, so
     * callers holding a String must convert it first.
     */
    @GET("user/progress/{contentId}")
    suspend fun getWatchProgress(@Path("contentId") contentId: Long): Response<WatchProgressResponseDto>
    
    /**
     * Progress is saved by POSTing the whole request DTO to a single path instead of a per-content
     * path; it is read back through getWatchProgress or getContinueWatching.
     */
    @POST("user/progress")
    suspend fun saveWatchProgress(@Body request: SaveWatchProgressRequestDto): Response<ApiResponseDto>
    
    // ========== EPG APIs ==========
    
    @GET("tv/epg")
    suspend fun getEPG(
        @Query("channel_ids") channels: String,
        @Query("start") startTime: String,
        @Query("end") endTime: String
    ): Response<EPGResponseDto>
    
    // EPG for a single channel
    @GET("tv/epg/{channelId}")
    suspend fun getChannelEPG(
        @Path("channelId") channelId: String,
        @Query("date") date: String? = null,
        @Query("hours") hours: Int = 24 // Number of hours to fetch
    ): Response<ChannelEPGResponseDto>
    
    // ========== TV APIs ==========
    
    // Get available channel categories
    @GET("tv/categories")
    suspend fun getTvChannelCategories(): Response<List<String>>
    
    // TV Channels API - Returns array of items
    @GET("tv/channels")
    suspend fun getTvChannels(
        @Query("channel_category") channelCategory: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 10000
    ): Response<List<com.brivetor.android.data.remote.dto.ContentItemDto>>
    
    // Channels API - Returns object with channels and categories
    @GET("tv/channels")
    suspend fun getChannels(
        @Query("channel_category") channelCategory: String? = null,
        @Query("category") category: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 10000
    ): Response<ChannelsResponseDto>
    
    // ========== Device Management APIs ==========
    
    @POST("devices")
    suspend fun registerDevice(@Body request: DeviceRegistrationRequestDto): Response<DeviceRegistrationResponseDto>
    
    /**
     * Reads status from user/device-status, which is a different root from the devices path used
     * by registerDevice, removeDevice and getUserDevicesWithLimit.
     */
    @GET("user/device-status")
    suspend fun getDeviceStatus(): Response<DeviceStatusResponseDto>
    
    /**
     * A DELETE on devices/{deviceId} pairs with the POST to devices in registerDevice, and the id
     * is passed as a String path segment.
     */
    @DELETE("devices/{deviceId}")
    suspend fun removeDevice(@Path("deviceId") deviceId: String): Response<ApiResponseDto>
    
    // ========== App Version Check APIs ==========
    
    @GET("app/version")
    suspend fun checkVersion(
        @Query("app_type") appType: String,
        @Query("current_version_code") currentCode: Int
    ): Response<VersionCheckResponseDto>

    // ========== Admin APIs ==========

    @POST("admin/ingest/scan-folder")
    suspend fun scanFolderIngest(@Body request: ScanFolderRequestDto): Response<ScanFolderResultDto>
}
