/*
 * Passes a profile update to the user repository and returns its result as is, turning any
 * exception thrown on the way into a Result.Error.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.UserProfile
import com.brivetor.android.domain.repository.UserRepository
import javax.inject.Inject

class UpdateUserProfileUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(profile: UserProfile): Result<UserProfile> {
        return try {
            userRepository.updateUserProfile(profile)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
