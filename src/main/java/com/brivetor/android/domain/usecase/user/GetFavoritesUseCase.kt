/*
 * Loads the user's favorites once through UserRepository; the repository's Result is returned as
 * is, and only exceptions thrown by the call are wrapped into Result.Error.
 */
package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.FavoriteItem
import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.repository.UserRepository

import javax.inject.Inject

class GetFavoritesUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(): Result<List<FavoriteItem>> {
        return try {
            userRepository.getFavorites()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
