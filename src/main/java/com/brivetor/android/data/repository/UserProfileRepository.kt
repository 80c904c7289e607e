/*
 * Wraps the profile endpoints of IPTVApiService so callers get a Result instead of a raw HTTP
 * response or a thrown exception. Each method builds its request, awaits the suspend call, maps a
 * successful body to the domain model, and turns a non-success status into an Error carrying the
 * status code. Any exception thrown on the way becomes an Error prefixed "Network error". No state
 * is kept, so calls may run in any order.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.mapper.toDomainModel
import com.brivetor.android.data.remote.api.IPTVApiService
import com.brivetor.android.data.remote.dto.ChangePasswordRequestDto
import com.brivetor.android.data.remote.dto.UpdateProfileRequestDto
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UserProfile
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance is injected wherever this repository is requested.
 */
@Singleton
class UserProfileRepository @Inject constructor(
    private val apiService: IPTVApiService
) {

    suspend fun getUserProfile(): Result<UserProfile> {
        return try {
            val response = apiService.getUserProfile()

            if (response.isSuccessful) {
                // A success status can still come with no body, so a null body yields an Error
                // rather than a Success.
                response.body()?.let { dto ->
                    Result.Success(dto.toDomainModel())
                } ?: Result.Error(Exception("Empty response body"))
            } else {
                // Example: a 401 reply gives an Error whose message reads "Failed to get user
                // profile: 401".
                Result.Error(Exception("Failed to get user profile: ${response.code()}"))
            }
        } catch (e: Exception) {
            // The original exception type is dropped and only its message survives; a null message
            // prints as "null".
            Result.Error(Exception("Network error: ${e.message}"))
        }
    }

    suspend fun updateProfile(email: String): Result<UserProfile> {
        return try {
            val request = UpdateProfileRequestDto(email = email)
            val response = apiService.updateUserProfile(request)

            if (response.isSuccessful) {
                response.body()?.let { dto ->
                    Result.Success(dto.toDomainModel())
                } ?: Result.Error(Exception("Empty response body"))
            } else {
                Result.Error(Exception("Failed to update profile: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.Error(Exception("Network error: ${e.message}"))
        }
    }

    suspend fun changePassword(currentPassword: String, newPassword: String): Result<String> {
        return try {
            val request = ChangePasswordRequestDto(currentPassword, newPassword)
            val response = apiService.changePassword(request)

            if (response.isSuccessful) {
                // No body is read here, so success rests only on the status code.
                Result.Success("Password changed successfully")
            } else {
                Result.Error(Exception("Failed to change password: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.Error(Exception("Network error: ${e.message}"))
        }
    }
}
