/*
 * This request body carries only an email, which may be null.
 */
package com.brivetor.android.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequestDto(
    @SerializedName("email") val email: String?
)
