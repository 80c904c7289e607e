/*
 * Exposes only the token-refresh POST, with the same path and DTOs as IPTVApiService.refreshToken,
 * so Retrofit can build it as a standalone client.
 */
package com.brivetor.android.data.remote.api

import com.brivetor.android.data.remote.dto.TokenRefreshRequestDto
import com.brivetor.android.data.remote.dto.TokenRefreshResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Separate service interface for refresh token calls
 */
interface RefreshTokenService {
    @POST("auth/refresh")
    suspend fun refreshToken(@Body request: TokenRefreshRequestDto): Response<TokenRefreshResponseDto>
}
