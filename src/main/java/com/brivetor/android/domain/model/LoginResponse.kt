/*
 * Pairs the signed-in user with an access token, a refresh token and an expiresIn value.
 */
package com.brivetor.android.domain.model

data class LoginResponse(
    val user: User,
    val token: String,
    val refreshToken: String,
    val expiresIn: Long
)
