/*
 * Serves live TV channels, categories, program guide data and stream details behind the
 * ChannelsRepository interface by combining an IPTV API service, a local channel DAO and a user
 * preferences manager. Nearly every suspending method wraps its work in try/catch and turns a
 * failed response, a null body or a thrown exception into Result.Error, though the current and
 * next program lookups answer Success(null) on a failed response. getChannel and getStreamInfo
 * read the DAO first and fall back to the API, while getChannels, getChannel and cacheChannels
 * write channels into the DAO so search, favorites and stream lookups can find them later. The
 * guide lookups query the API and map programs whose live flag and progress are computed against
 * the device clock at mapping time. One in-memory state flow holds the live TV state, which
 * switchToChannel fills by chaining the channel and current-program lookups.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.dao.ChannelDao
import com.brivetor.android.data.local.datastore.UserPreferencesManager
import com.brivetor.android.data.local.entity.EPGProgramEntity
import com.brivetor.android.data.remote.api.IPTVApiService
import com.brivetor.android.domain.model.Channel
import com.brivetor.android.domain.model.ChannelCategory
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.domain.model.LiveTVState
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.StreamFormat
import com.brivetor.android.domain.model.StreamInfo
import com.brivetor.android.domain.model.VideoQuality
import com.brivetor.android.domain.repository.ChannelsRepository
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Implementación del repositorio de canales TV en vivo
 * Gestiona canales, categorías, EPG y streaming de TV
 */
@Singleton
class ChannelsRepositoryImpl @Inject constructor(
    private val apiService: IPTVApiService,
    private val channelDao: ChannelDao,
    private val userPreferencesManager: UserPreferencesManager
) : ChannelsRepository {

    // Estado del Live TV
    private val _liveTVState = MutableStateFlow(LiveTVState(null, null))

    // ==================== CANALES ====================

    override suspend fun getChannels(
        category: String?,
        page: Int,
        limit: Int
    ): Result<List<Channel>> {
        // Fetches one page from the API, maps each DTO to a domain Channel and writes the page
        // into the DAO before returning it, so later getChannel, search, favorites and stream
        // lookups can find these channels locally.
        return try {
            // Llamada al API
            val response = apiService.getChannels(
                category = category,
                page = page,
                limit = limit
            )

            // A successful status with a null body is handled the same way as an HTTP error, so
            // both produce Result.Error carrying the response message; the other API methods here
            // use the same check.
            if (response.isSuccessful && response.body() != null) {
                val channels = response.body()!!.channels.map { it.toDomain() }

                // Cache de canales
                val entities = channels.map { it.toEntity() }
                // The cache write runs before Success is returned; if it throws, the catch below
                // turns the whole call into Result.Error even though the API call succeeded.
                channelDao.insertAllChannels(entities)

                Timber.d("Fetched ${channels.size} channels from API (category: $category)")
                Result.Success(channels)
            } else {
                Timber.e("Error fetching channels: ${response.message()}")
                Result.Error(Exception("Error fetching channels: ${response.message()}"))
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception fetching channels")
            Result.Error(e)
        }
    }

    /**
     * Answers from the DAO when the channel is stored there; otherwise it calls the API with only
     * a limit of 500 and looks for a matching id in that one response, so a channel outside those
     * results comes back as a "Channel not found" error.
     */
    override suspend fun getChannel(channelId: String): Result<Channel> {
        return try {
            // Verificar cache primero
            val cachedChannel = channelDao.getChannelById(channelId)

            if (cachedChannel != null) {
                Timber.d("Channel $channelId found in cache")
                // The early return inside try skips the API entirely, so the stored copy is
                // returned as it was cached.
                return Result.Success(cachedChannel.toDomain())
            }

            // Llamada al API
            val response = apiService.getChannels(limit = 500)

            if (response.isSuccessful && response.body() != null) {
                // find takes the first DTO with an equal id; when none matches, nothing is cached
                // and the method returns an error rather than Success(null).
                val channelDto = response.body()!!.channels.find { it.id == channelId }

                if (channelDto != null) {
                    val channel = channelDto.toDomain()

                    // Guardar en cache
                    channelDao.insertChannel(channel.toEntity())

                    Timber.d("Channel $channelId fetched from API and cached")
                    Result.Success(channel)
                } else {
                    Timber.w("Channel $channelId not found")
                    Result.Error(Exception("Channel not found"))
                }
            } else {
                Timber.e("Error fetching channel: ${response.message()}")
                Result.Error(Exception("Error fetching channel: ${response.message()}"))
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception fetching channel $channelId")
            Result.Error(e)
        }
    }

    /**
     * Asks for up to 500 channels of one category and, unlike getChannels, writes nothing to the
     * DAO, so these results are not seen by searchChannels, getFavoriteChannels or the DAO path of
     * getStreamInfo unless they are cached elsewhere.
     */
    override suspend fun getChannelsByCategory(category: String): Result<List<Channel>> {
        return try {
            val response = apiService.getChannels(category = category, limit = 500)

            if (response.isSuccessful && response.body() != null) {
                val channels = response.body()!!.channels.map { it.toDomain() }
                Timber.d("Fetched ${channels.size} channels for category: $category")
                Result.Success(channels)
            } else {
                Timber.e("Error fetching channels by category: ${response.message()}")
                Result.Error(Exception("Error fetching channels: ${response.message()}"))
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception fetching channels by category $category")
            Result.Error(e)
        }
    }

    override suspend fun getChannelCategories(): Result<List<ChannelCategory>> {
        return try {
            val response = apiService.getTvChannelCategories()

            // For example, a category named "Kids Movies" gets the id "kids_movies", and the
            // unchanged name is passed as the second argument. Kotlin's lowercase() uses the
            // invariant locale, so the id does not depend on the device language. Only spaces are
            // replaced, and names that differ only in letter case map to the same id. Each
            // category starts with an empty channel list.
            if (response.isSuccessful && response.body() != null) {
                // El id de la categoría es su nombre en minúsculas con "_" en lugar de espacios
                val categories = response.body()!!.map { name ->
                    ChannelCategory(
                        name.lowercase().replace(" ", "_"),
                        name,
                        emptyList()
                    )
                }
                Timber.d("Fetched ${categories.size} channel categories")
                Result.Success(categories)
            } else {
                Timber.e("Error fetching channel categories: ${response.message()}")
                Result.Error(Exception("Error fetching categories: ${response.message()}"))
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception fetching channel categories")
            Result.Error(e)
        }
    }

    /**
     * Searches only the DAO, so it finds channels stored earlier by getChannels, getChannel or
     * cacheChannels and returns an empty list when nothing has been stored; the DAO decides how
     * the query is matched.
     */
    override suspend fun searchChannels(query: String): Result<List<Channel>> {
        return try {
            // Buscar en cache local
            val cachedChannels = channelDao.searchChannels(query)
            val channels = cachedChannels.map { it.toDomain() }
            Timber.d("Found ${channels.size} channels matching '$query'")
            Result.Success(channels)
        } catch (e: Exception) {
            Timber.e(e, "Exception searching channels")
            Result.Error(e)
        }
    }

    override suspend fun getFavoriteChannels(): Result<List<Channel>> {
        return try {
            // first() takes the current favorites value and stops collecting, so later changes to
            // favorites do not affect this result.
            val favoriteIds = userPreferencesManager.getFavorites().first()

            if (favoriteIds.isEmpty()) {
                return Result.Success(emptyList())
            }

            // Obtener canales desde cache
            val favoriteChannels = mutableListOf<Channel>()

            // Each id needs its own DAO lookup. Ids with no stored channel are skipped without
            // error, so the result can be shorter than the favorite set, and its order follows the
            // ids as the preferences manager returned them.
            for (id in favoriteIds) {
                val channelEntity = channelDao.getChannelById(id)
                if (channelEntity != null) {
                    favoriteChannels.add(channelEntity.toDomain())
                }
            }

            Timber.d("Retrieved ${favoriteChannels.size} favorite channels")
            Result.Success(favoriteChannels)
        } catch (e: Exception) {
            Timber.e(e, "Exception getting favorite channels")
            Result.Error(e)
        }
    }

    /**
     * Only records the id in preferences; the channel need not exist in the DAO, but
     * getFavoriteChannels skips it until it is cached.
     */
    override suspend fun addChannelToFavorites(channelId: String): Result<Unit> {
        return try {
            userPreferencesManager.addFavorite(channelId)
            Timber.d("Added channel $channelId to favorites")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Exception adding channel to favorites")
            Result.Error(e)
        }
    }

    /**
     * The DAO is not touched, so the channel itself stays cached after it leaves the favorites.
     */
    override suspend fun removeChannelFromFavorites(channelId: String): Result<Unit> {
        return try {
            userPreferencesManager.removeFavorite(channelId)
            Timber.d("Removed channel $channelId from favorites")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Exception removing channel from favorites")
            Result.Error(e)
        }
    }

    // ==================== EPG (ELECTRONIC PROGRAM GUIDE) ====================

    override suspend fun getEPG(
        channelId: String,
        date: String?,
        hours: Int
    ): Result<EPGData> {
        // Builds a window of the given number of hours from the chosen start and asks the API for
        // this channel's guide, sending both ends as ISO-8601 instants from Instant.toString. With
        // hours = 6 the end is the start plus 21600 seconds. A date not in yyyy-MM-dd form makes
        // LocalDate.parse throw, which the catch turns into Result.Error.
        return try {
            // For today the window starts at now, so programs that have already started may be
            // excluded, depending on how the API matches the range. Another date starts at its
            // local midnight.
            val now = if (date == null || date == LocalDate.now().toString()) Instant.now()
                else LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant()

            // Llamada al API
            val response = apiService.getEPG(
                channels = channelId,
                startTime = now.toString(),
                endTime = now.plusSeconds((hours * 3600).toLong()).toString()
            )

            if (response.isSuccessful && response.body() != null) {
                // The response is filtered to the requested channel, so programs the API returns
                // for other channels are dropped.
                val epgPrograms = response.body()!!.programs.filter { it.channelId == channelId }
                // Each program id is the channel id joined to the raw start string with an
                // underscore, so two programs on one channel with the same start string share an
                // id. isLive and progress are snapshots taken against the clock at this moment and
                // do not change afterwards.
                val programs = epgPrograms.map { dto ->
                    com.brivetor.android.domain.model.EPGProgram(
                        id = "${dto.channelId}_${dto.start}",
                        title = dto.title,
                        description = dto.description,
                        startTime = dto.start,
                        endTime = dto.end,
                        category = dto.category,
                        isLive = isCurrentlyLive(dto.start, dto.end),
                        progress = calculateProgress(dto.start, dto.end)
                    )
                }

                // When date is null the label is today's local date, even though the request
                // window itself began at the current instant.
                val epgData = EPGData(
                    channelId = channelId,
                    programs = programs,
                    date = date ?: LocalDate.now().toString()
                )

                Result.Success(epgData)
            } else {
                Result.Error(Exception("Error desconocido: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Looks from one hour before now to one hour after, so it can see a program that began up to
     * an hour ago; whether an earlier-starting program is returned depends on how the API matches
     * the range.
     */
    override suspend fun getCurrentProgram(channelId: String): Result<EPGProgram?> {
        return try {
            val now = Instant.now()

            val response = apiService.getEPG(
                channels = channelId,
                startTime = now.minusSeconds(3600).toString(),
                endTime = now.plusSeconds(3600).toString()
            )

            if (response.isSuccessful && response.body() != null) {
                val epgPrograms = response.body()!!.programs.filter { it.channelId == channelId }
                val programs = epgPrograms.map { dto ->
                    com.brivetor.android.domain.model.EPGProgram(
                        id = "${dto.channelId}_${dto.start}",
                        title = dto.title,
                        description = dto.description,
                        startTime = dto.start,
                        endTime = dto.end,
                        category = dto.category,
                        isLive = isCurrentlyLive(dto.start, dto.end),
                        progress = calculateProgress(dto.start, dto.end)
                    )
                }

                // Buscar programa actual
                val currentProgram = programs.find { it.isLive }
                // find takes the first program in response order that is live now; when none is
                // live, the result is Success(null).
                Result.Success(currentProgram)
            } else {
                // A failed response or a missing body yields Success(null) rather than an error,
                // so callers see it the same way as a time with no current program; only thrown
                // exceptions become Result.Error.
                Result.Success(null)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Requests the next twelve hours (43200 seconds) and picks, among the programs that are not
     * live at this moment, the one whose start instant is earliest.
     */
    override suspend fun getNextProgram(channelId: String): Result<EPGProgram?> {
        return try {
            val now = Instant.now()

            val response = apiService.getEPG(
                channels = channelId,
                startTime = now.toString(),
                endTime = now.plusSeconds(12 * 3600).toString()
            )

            if (response.isSuccessful && response.body() != null) {
                val epgPrograms = response.body()!!.programs.filter { it.channelId == channelId }
                // isLive and progress are set to false and zero here rather than computed;
                // liveness is checked separately in the filter below.
                val programs = epgPrograms.map { dto ->
                    com.brivetor.android.domain.model.EPGProgram(
                        id = "${dto.channelId}_${dto.start}",
                        title = dto.title,
                        description = dto.description,
                        startTime = dto.start,
                        endTime = dto.end,
                        category = dto.category,
                        isLive = false,
                        progress = 0f
                    )
                }

                // Buscar próximo programa
                val nextProgram = programs
                    .filter { !isCurrentlyLive(it.startTime, it.endTime) }
                    .minByOrNull { Instant.parse(it.startTime) }

                // If a start string cannot be parsed, isCurrentlyLive returns false, so the
                // program passes the filter, and Instant.parse inside minByOrNull then throws,
                // which the catch turns into Result.Error. An empty list gives Success(null).
                Result.Success(nextProgram)
            } else {
                Result.Success(null)
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Fetches the guide for all requested channels in one API call and returns one EPGData for
     * each distinct requested id. The date argument only sets the label on each result; the time
     * window is always computed from the current UTC day.
     */
    override suspend fun getMultiChannelEPG(
        channelIds: List<String>,
        date: String?
    ): Result<Map<String, EPGData>> {
        return try {
            // Obtener EPG para multiples canales
            // Rango en formato ISO: desde el inicio de hoy hasta el fin de mañana (UTC)
            val now = Instant.now()
            // Example: if now is 23:30 UTC, startOfToday is 00:00 UTC of that same day, so the
            // window begins 23.5 hours in the past. For users outside UTC this boundary is not
            // their local midnight.
            val startOfToday = now.atZone(ZoneOffset.UTC).toLocalDate()
                .atStartOfDay(ZoneOffset.UTC).toInstant()
            // 172800 seconds is 48 hours, so the end is 00:00 UTC two days after startOfToday,
            // covering the UTC day of now and the whole next day.
            val endOfTomorrow = startOfToday.plusSeconds(172800L) // 48 horas después

            val startTime = startOfToday.toString()
            val endTime = endOfTomorrow.toString()

            Timber.d("EPG Request: Requesting EPG from $startTime to $endTime for ${channelIds.size} channels")

            // Usar coma como separador (NO espacio)
            val channelIdsParam = channelIds.joinToString(",")

            // An empty channelIds list sends an empty channels string and, on success, produces an
            // empty map.
            val response = apiService.getEPG(
                channels = channelIdsParam,
                startTime = startTime,
                endTime = endTime
            )

            if (response.isSuccessful && response.body() != null) {
                val epgResponse = response.body()!!
                Timber.d("EPG Response received: ${epgResponse.programs.size} programs total")

                // Agrupar programas por canal
                val programsByChannel = epgResponse.programs.groupBy { it.channelId }
                // The map is filled in request order; a repeated id in channelIds overwrites its
                // own earlier entry.
                val epgDataMap = mutableMapOf<String, EPGData>()

                // DEBUG: Mostrar tiempo actual del sistema
                val systemNow = Instant.now()
                Timber.d("EPG Debug: System time is $systemNow, requested channels: $channelIds")
                Timber.d("EPG Debug: Backend returned programs for channels: ${programsByChannel.keys}")

                // Incluso canales sin programas en el EPG
                for (channelId in channelIds) {
                    // A requested channel with no programs in the response still gets an entry
                    // with an empty list, and program groups for ids that were not requested are
                    // never read.
                    val channelPrograms = programsByChannel[channelId] ?: emptyList()
                    Timber.d("EPG: Channel $channelId has ${channelPrograms.size} programs")

                    // Every entry gets the same date label, today's local date when date is null,
                    // no matter which of the two UTC days its programs fall on.
                    val epgData = EPGData(
                        channelId = channelId,
                        programs = channelPrograms.map { dto ->
                            com.brivetor.android.domain.model.EPGProgram(
                                id = "${dto.channelId}_${dto.start}",
                                title = dto.title,
                                description = dto.description,
                                startTime = dto.start,
                                endTime = dto.end,
                                category = dto.category,
                                isLive = isCurrentlyLive(dto.start, dto.end),
                                progress = calculateProgress(dto.start, dto.end)
                            )
                        },
                        date = date ?: LocalDate.now().toString()
                    )

                    epgDataMap[channelId] = epgData
                }

                Timber.d("EPG: Created EPG data map for ${epgDataMap.size} channels")
                Result.Success(epgDataMap)
            } else {
                // Unlike the other guide methods, this error path puts the HTTP status code in the
                // message.
                val errorMsg = "EPG API Error: ${response.code()} - ${response.message()}"
                Timber.e(errorMsg)
                Result.Error(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Sends the caller's start and end strings to the API unchanged, with no parsing or
     * validation, so they must already be in a form the API accepts.
     */
    override suspend fun getProgramsByTimeRange(
        channelId: String,
        startTime: String,
        endTime: String
    ): Result<List<EPGProgram>> {
        return try {
            val response = apiService.getEPG(
                channels = channelId,
                startTime = startTime,
                endTime = endTime
            )

            if (response.isSuccessful && response.body() != null) {
                // Programs for other channels are filtered out before mapping; an empty result is
                // still Success.
                val epgPrograms = response.body()!!.programs
                    .filter { it.channelId == channelId }
                    .map { dto ->
                        com.brivetor.android.domain.model.EPGProgram(
                            id = "${dto.channelId}_${dto.start}",
                            title = dto.title,
                            description = dto.description,
                            startTime = dto.start,
                            endTime = dto.end,
                            category = dto.category,
                            isLive = isCurrentlyLive(dto.start, dto.end),
                            progress = calculateProgress(dto.start, dto.end)
                        )
                    }
                Result.Success(epgPrograms)
            } else {
                Result.Error(Exception("Error desconocido: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    // ==================== STREAMING ====================

    override suspend fun getStreamInfo(channelId: String): Result<StreamInfo> {
        // Builds stream details from a channel's stream URL. It reads the DAO first and otherwise
        // goes through getChannel, which checks the DAO again and then queries and caches from the
        // API. Quality is always AUTO, bandwidth and resolution stay null, and only the format is
        // derived, from the URL text.
        return try {
            // Obtener canal
            val channelEntity = channelDao.getChannelById(channelId)

            if (channelEntity != null) {
                val streamInfo = StreamInfo(
                    url = channelEntity.streamUrl,
                    quality = VideoQuality.AUTO,
                    format = detectStreamFormat(channelEntity.streamUrl),
                    bandwidth = null,
                    resolution = null
                )
                Timber.d("Stream info created for channel $channelId")
                Result.Success(streamInfo)
            } else {
                // Obtener desde API
                val responseResult = getChannel(channelId)
                // An error from getChannel is passed on with its original exception.
                if (responseResult is Result.Success) {
                    val streamInfo = StreamInfo(
                        url = responseResult.data.streamUrl,
                        quality = VideoQuality.AUTO,
                        format = detectStreamFormat(responseResult.data.streamUrl),
                        bandwidth = null,
                        resolution = null
                    )
                    Result.Success(streamInfo)
                } else if (responseResult is Result.Error) {
                    Result.Error(responseResult.exception)
                } else {
                    Result.Loading
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception getting stream info for channel $channelId")
            Result.Error(e)
        }
    }

    /**
     * Returns the same fixed four qualities for every channel, with AUTO first; nothing is looked
     * up, and the channel id appears only in the log message.
     */
    override suspend fun getAvailableQualities(channelId: String): Result<List<VideoQuality>> {
        return try {
            val qualities = listOf(
                VideoQuality.AUTO,
                VideoQuality.HIGH,
                VideoQuality.MEDIUM,
                VideoQuality.LOW
            )
            Timber.d("Returning ${qualities.size} available qualities for channel $channelId")
            Result.Success(qualities)
        } catch (e: Exception) {
            Timber.e(e, "Exception getting available qualities")
            Result.Error(e)
        }
    }

    override suspend fun updateStreamQuality(
        channelId: String,
        quality: VideoQuality
    ): Result<Unit> {
        return try {
            // The quality is stored by its enum name as one preference rather than per channel;
            // channelId appears only in the log message.
            userPreferencesManager.saveVideoQuality(quality.name)
            Timber.d("Updated stream quality to $quality for channel $channelId")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Exception updating stream quality")
            Result.Error(e)
        }
    }

    // ==================== CACHE ====================

    override suspend fun cacheChannels(channels: List<Channel>): Result<Unit> {
        // Converts each domain channel with toEntity and writes all of them in one DAO call; an
        // empty list still returns Success.
        return try {
            val entities = channels.map { it.toEntity() }
            channelDao.insertAllChannels(entities)
            Timber.d("Cached ${channels.size} channels")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Exception caching channels")
            Result.Error(e)
        }
    }

    /**
     * This method does not suspend and returns no Result; the DAO's flow of all channels is passed
     * to CachedChannelsFlow.
     */
    override fun getCachedChannels(): Flow<List<Channel>> {
        return CachedChannelsFlow(channelDao.getAllChannels())
    }

    override suspend fun cacheEPGData(epgData: List<EPGData>): Result<Unit> {
        return try {
            // Flattens every EPGData into one list of entities. The channel id comes from the
            // enclosing EPGData rather than from the program, and each entity reads
            // System.currentTimeMillis as it is built, so cachedAt values within one call can
            // differ.
            val entities = epgData.flatMap { data ->
                data.programs.map { program ->
                    EPGProgramEntity(
                        id = program.id,
                        channelId = data.channelId,
                        title = program.title,
                        description = program.description,
                        startTime = program.startTime,
                        endTime = program.endTime,
                        category = program.category,
                        cachedAt = System.currentTimeMillis()
                    )
                }
            }

            // All programs go to the DAO in one insert; whether rows with the same id (channel id
            // plus start) are replaced depends on the DAO.
            channelDao.insertAllEPGPrograms(entities)
            Timber.d("Cached ${entities.size} EPG programs")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Exception caching EPG data")
            Result.Error(e)
        }
    }

    override fun getCachedEPGData(channelId: String): Flow<EPGData?> {
        return CachedEpgDataFlow(channelDao.getEPGForChannel(channelId), channelId, this)
    }

    /**
     * Clears only the stored channels; favorites stay in preferences, so getFavoriteChannels
     * returns an empty list until channels are cached again.
     */
    override suspend fun clearChannelsCache(): Result<Unit> {
        return try {
            channelDao.clearAllChannels()
            Timber.d("Channels cache cleared")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Exception clearing channels cache")
            Result.Error(e)
        }
    }

    /**
     * Clears only the stored guide programs; channel rows and the live TV state stay as they are.
     */
    override suspend fun clearEPGCache(): Result<Unit> {
        return try {
            channelDao.clearAllEPG()
            Timber.d("EPG cache cleared")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Exception clearing EPG cache")
            Result.Error(e)
        }
    }

    // ==================== ESTADOS DE LIVE TV ====================

    override fun getLiveTVState(): Flow<LiveTVState> {
        // Callers get a read-only StateFlow over the one shared state, so it changes only through
        // updateLiveTVState or switchToChannel; a new collector receives the current value at
        // once.
        return _liveTVState.asStateFlow()
    }

    override suspend fun updateLiveTVState(state: LiveTVState): Result<Unit> {
        return try {
            // Replaces the whole state with the caller's object, whereas switchToChannel copies
            // the current value and changes only three fields.
            _liveTVState.value = state
            Timber.d("LiveTV state updated: channel=${state.currentChannel?.name}, isPlaying=${state.isPlaying}")
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Exception updating LiveTV state")
            Result.Error(e)
        }
    }

    /**
     * Loads the channel (DAO first, then the API) and, on success, its current program, then puts
     * both into the live TV state with isPlaying set and saves the id as the last viewed channel.
     * A failed channel lookup leaves the state and preferences unchanged and returns that error.
     */
    override suspend fun switchToChannel(channelId: String): Result<Unit> {
        return try {
            val channelResult = getChannel(channelId)

            when (channelResult) {
                is Result.Success -> {
                    val programResult = getCurrentProgram(channelId)

                    // A failed program lookup does not stop the switch; the state just gets a null
                    // current program.
                    val currentProgram = when (programResult) {
                        is Result.Success -> programResult.data
                        is Result.Error -> null
                        is Result.Loading -> null
                    }

                    // copy keeps every other field of the existing state.
                    _liveTVState.value = _liveTVState.value.copy(
                        currentChannel = channelResult.data,
                        currentProgram = currentProgram,
                        isPlaying = true
                    )

                    // This write runs after the state change, so if it throws, the catch returns
                    // Result.Error while the state already shows the new channel.
                    userPreferencesManager.saveLastViewedChannel(channelId)

                    Timber.d("Switched to channel: ${channelResult.data.name}")
                    Result.Success(Unit)
                }
                is Result.Error -> {
                    Timber.e("Failed to switch to channel $channelId: ${channelResult.exception.message}")
                    Result.Error(channelResult.exception)
                }
                is Result.Loading -> Result.Loading
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception switching to channel $channelId")
            Result.Error(e)
        }
    }

    // ==================== HELPER METHODS ====================

    internal fun isCurrentlyLive(start: String, end: String): Boolean {
        // Parses both bounds as ISO-8601 instants; any parse failure makes the program count as
        // not live instead of failing the caller.
        return try {
            val now = Instant.now()
            val startTime = Instant.parse(start)
            val endTime = Instant.parse(end)
            // Both comparisons are strict, so the program is not live at exactly its start or end
            // instant: with start 10:00:00Z and end 11:00:00Z it is live at 10:30:00Z but not at
            // 10:00:00Z.
            now.isAfter(startTime) && now.isBefore(endTime)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Classifies the stream by substrings anywhere in the URL, ignoring case, and falls back to
     * HLS when none match, so a URL without a recognised extension is still treated as HLS.
     */
    private fun detectStreamFormat(url: String): StreamFormat {
        return when {
            url.contains(".m3u8", ignoreCase = true) -> StreamFormat.HLS
            url.contains(".mpd", ignoreCase = true) -> StreamFormat.DASH
            url.contains(".mp4", ignoreCase = true) -> StreamFormat.MP4
            url.contains("rtmp://", ignoreCase = true) -> StreamFormat.RTMP
            else -> StreamFormat.HLS // Default
        }
    }
}

/**
 * Share of the program from start to end that has passed now, from 0 to 1.
 */
internal fun calculateProgress(start: String, end: String): Float {
    // Computes elapsed time divided by total duration in milliseconds, clamped to the range 0 to
    // 1; bounds that cannot be parsed give 0.
    return try {
        val now = Instant.now()
        val startTime = Instant.parse(start)
        val endTime = Instant.parse(end)

        // Before the start the result is 0 and after the end it is 1, without computing any
        // durations.
        if (now.isBefore(startTime)) return 0f
        if (now.isAfter(endTime)) return 1f

        // Example: start 20:00Z, end 21:00Z and now 20:15Z give a total of 3600000 ms and an
        // elapsed time of 900000 ms, so progress is 0.25.
        val total = Duration.between(startTime, endTime).toMillis()
        val elapsed = Duration.between(startTime, now).toMillis()

        (elapsed.toFloat() / total).coerceIn(0f, 1f)
    } catch (e: Exception) {
        0f
    }
}
