package com.brivetor.android.domain.model

/**
 * Modelos relacionados con autenticación y usuarios
 */
data class AuthTokens(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long
)
