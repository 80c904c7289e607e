/*
 * Declares live TV channel, EPG, favorite and quality operations. Remote lookups return a single
 * Result. The local channel cache, the EPG cache and the live TV state each have a suspending
 * writer and a Flow reader, so screens collecting the Flow can see later writes. Clear methods
 * empty each cache separately.
 */
package com.brivetor.android.domain.repository

import com.brivetor.android.domain.model.Channel
import com.brivetor.android.domain.model.ChannelCategory
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.domain.model.LiveTVState
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.StreamInfo
import com.brivetor.android.domain.model.VideoQuality
import kotlinx.coroutines.flow.Flow

interface ChannelsRepository {
    /**
     * With no arguments this asks for page 1 of up to 200 channels in every category, since
     * category defaults to null.
     */
    suspend fun getChannels(category: String? = null, page: Int = 1, limit: Int = 200): Result<List<Channel>>
    suspend fun getChannel(channelId: String): Result<Channel>
    suspend fun getStreamInfo(channelId: String): Result<StreamInfo>
    suspend fun getChannelCategories(): Result<List<ChannelCategory>>
    suspend fun getChannelsByCategory(category: String): Result<List<Channel>>
    suspend fun searchChannels(query: String): Result<List<Channel>>

    /**
     * date defaults to null and the window to 24 hours, so a bare call passes only the channel id.
     */
    suspend fun getEPG(channelId: String, date: String? = null, hours: Int = 24): Result<EPGData>
    /**
     * The program is nullable inside a successful Result, so "no current program" is separate from
     * a failed request.
     */
    suspend fun getCurrentProgram(channelId: String): Result<EPGProgram?>
    suspend fun getNextProgram(channelId: String): Result<EPGProgram?>
    suspend fun getProgramsByTimeRange(channelId: String, startTime: String, endTime: String): Result<List<EPGProgram>>
    /**
     * The result maps a String key to each EPGData, one request covering many channels.
     */
    suspend fun getMultiChannelEPG(channelIds: List<String>, date: String? = null): Result<Map<String, EPGData>>

    suspend fun addChannelToFavorites(channelId: String): Result<Unit>
    suspend fun removeChannelFromFavorites(channelId: String): Result<Unit>

    suspend fun updateStreamQuality(channelId: String, quality: VideoQuality): Result<Unit>
    suspend fun getAvailableQualities(channelId: String): Result<List<VideoQuality>>

    suspend fun cacheChannels(channels: List<Channel>): Result<Unit>
    fun getCachedChannels(): Flow<List<Channel>>
    suspend fun getFavoriteChannels(): Result<List<Channel>>
    suspend fun clearChannelsCache(): Result<Unit>

    suspend fun cacheEPGData(epgData: List<EPGData>): Result<Unit>
    /**
     * Emits null when no cached EPG data is available for the channel.
     */
    fun getCachedEPGData(channelId: String): Flow<EPGData?>
    suspend fun clearEPGCache(): Result<Unit>

    suspend fun updateLiveTVState(state: LiveTVState): Result<Unit>
    fun getLiveTVState(): Flow<LiveTVState?>
    /**
     * Returns Unit, so callers that need the new state read it from getLiveTVState.
     */
    suspend fun switchToChannel(channelId: String): Result<Unit>
}
