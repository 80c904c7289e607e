/*
 * This request body pairs an optional username with optional nested preferences given as a
 * UserPreferencesDto.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateUserProfileRequestDto(
    @SerializedName("username")
    val username: String?,
    @SerializedName("preferences")
    val preferences: UserPreferencesDto?
)
