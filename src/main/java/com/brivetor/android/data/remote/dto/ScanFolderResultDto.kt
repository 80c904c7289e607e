/*
 * Gson model of the counts and log lines a folder scan returns. Every parameter has a default, so
 * any key missing from the JSON keeps zero or an empty list.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ScanFolderResultDto(
    @SerializedName("movies_created") val moviesCreated: Int = 0,
    @SerializedName("series_created") val seriesCreated: Int = 0,
    @SerializedName("episodes_created") val episodesCreated: Int = 0,
    @SerializedName("subtitles_added") val subtitlesAdded: Int = 0,
    @SerializedName("skipped") val skipped: Int = 0,
    @SerializedName("replaced") val replaced: Int = 0,
    @SerializedName("logs") val logs: List<String> = emptyList(),
)
