package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Admin folder-scan request; Gson leaves null media or policy out of the body.
 */
data class ScanFolderRequestDto(
    @SerializedName("root_path") val rootPath: String,
    @SerializedName("media") val media: String?,
    @SerializedName("duplicate_policy") val duplicatePolicy: String?,
    @SerializedName("add_subs") val addSubs: Boolean
)
