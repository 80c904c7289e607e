/*
 * Adds a bearer token from TokenManager to each OkHttp request, except device registration,
 * activation and refresh calls, and handles 401 replies. A 401 on a DELETE to a devices path is
 * passed through unchanged. A 401 whose body mentions device_disconnected forces a logout. Any
 * other 401 triggers refreshToken, which sends the stored refresh token, saves the new access
 * token and lets the request be resent once. If no new token comes back, the stored tokens are
 * cleared with a force-logout reason, and every TokenManager and refresh call blocks the OkHttp
 * thread through runBlocking.
 */
package com.brivetor.android.data.remote.interceptor

import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.data.mapper.toDomainModel
import com.brivetor.android.data.remote.api.RefreshTokenService
import com.brivetor.android.data.remote.dto.TokenRefreshRequestDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

@Singleton
class AuthInterceptor @Inject constructor(
    private val tokenManager: TokenManager,
    private val refreshTokenService: RefreshTokenService
) : Interceptor {

    /**
     * The result is either the first response or, after a successful refresh, the response of the
     * single retry; the retry's code is not checked again, so a second 401 goes straight back to
     * the caller.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url = originalRequest.url.encodedPath

        // Skip authentication for certain endpoints
        if (shouldSkipAuth(url)) {
            return chain.proceed(originalRequest)
        }

        // Get access token (blocking call)
        val accessToken = runBlocking {
            // first() reads the currently stored token once and stops collecting, so this returns
            // instead of waiting for later changes.
            tokenManager.getAccessToken().first()
        }

        // Without a token the request goes out unauthenticated and 401 handling is skipped
        if (accessToken.isNullOrEmpty()) {
            Timber.d("No access token available, proceeding without auth")
            return chain.proceed(originalRequest)
        }

        // Build authenticated request
        val authenticatedRequest = originalRequest.newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()

        val response = chain.proceed(authenticatedRequest)

        // Check for 401 Unauthorized - but distinguish between device disconnection and token expiry
        if (response.code == 401) {
            // peekBody copies up to 1024 bytes without consuming the body, so callers can still
            // read it; a marker that lies beyond those bytes is not matched.
            val responseBody = response.peekBody(1024).string() // Peek first 1KB to check error type
            // Matching is by substring, so any DELETE whose path contains /devices, such as
            // /api/user/devices/42, counts.
            val isDeleteDeviceRequest = originalRequest.method == "DELETE" && originalRequest.url.encodedPath.contains("/devices")

            // Skip 401 handling for DELETE /devices requests (device deletion operations)
            // These should not trigger token refresh or force logout
            if (isDeleteDeviceRequest) {
                Timber.d("AuthInterceptor: Skipping 401 handling for DELETE /devices request")
                return response
            }

            // Check if this is a device disconnection
            if (responseBody.contains("device_disconnected")) {
                Timber.w("Device has been disconnected remotely, logging out user")

                // Clear tokens with specific reason
                runBlocking {
                    tokenManager.clearTokensWithForceLogout(TokenManager.ForceLogoutReason.DEVICE_DISCONNECTED)
                }

                return response // Don't try to refresh, pass to error handler
            }

            Timber.d("Received 401, attempting token refresh")

            val newToken = refreshToken()
            if (newToken != null) {
                Timber.d("Token refreshed successfully, retrying request")

                // Close original response
                response.close()

                // Retry with new token (only once)
                val retryRequest = originalRequest.newBuilder()
                    .header("Authorization", "Bearer $newToken")
                    .build()

                return chain.proceed(retryRequest)
            } else {
                Timber.w("Token refresh failed, user needs to re-authenticate")
                // Refresh failed, clear tokens with specific reason
                runBlocking {
                    // There is no early return here, so control falls through and the original 401
                    // response is returned after the tokens are cleared.
                    tokenManager.clearTokensWithForceLogout(TokenManager.ForceLogoutReason.TOKEN_REFRESH_FAILED)
                }
            }
        }

        return response
    }

    private fun shouldSkipAuth(path: String): Boolean {
        val skipAuthPaths = listOf(
            "/api/auth/device/register",
            "/api/auth/device/activate",
            "/api/auth/refresh"
        )
        // This is a substring match, so a path such as /v2/api/auth/refresh/x also skips auth.
        return skipAuthPaths.any { path.contains(it) }
    }

    /**
     * Returns the new access token, or null when no refresh token is stored, the call is rejected,
     * the body lacks success or a token, or anything throws; the caller treats every null as a
     * failed refresh and forces a logout.
     */
    private fun refreshToken(): String? {
        return try {
            runBlocking {
                val refreshToken = tokenManager.getRefreshToken().first()
                if (refreshToken.isNullOrEmpty()) {
                    Timber.w("No refresh token available")
                    return@runBlocking null
                }

                Timber.d("Attempting to refresh token")

                val request = TokenRefreshRequestDto(refreshToken = refreshToken)
                val response = refreshTokenService.refreshToken(request)

                if (response.isSuccessful) {
                    val refreshResponse = response.body()
                    // success must be exactly true; a null body or a null flag fails this check.
                    if (refreshResponse?.success == true && !refreshResponse.accessToken.isNullOrEmpty()) {
                        val authTokens = refreshResponse.toDomainModel()

                        // Save new tokens
                        tokenManager.saveTokens(
                            accessToken = authTokens.accessToken,
                            refreshToken = refreshToken, // Keep existing refresh token
                            expiresAt = (System.currentTimeMillis() + (authTokens.expiresIn * 1000)).toString()
                        )

                        Timber.d("Token refreshed successfully")
                        // This last expression becomes the runBlocking result, which refreshToken
                        // returns.
                        authTokens.accessToken
                    } else {
                        Timber.w("Token refresh failed: Invalid response")
                        null
                    }
                } else {
                    val errorMsg = response.errorBody()?.string() ?: "Token refresh failed"
                    Timber.w("Token refresh failed with code ${response.code()}: $errorMsg")
                    null
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error during token refresh")
            null
        }
    }
}
