package com.brivetor.android.domain.usecase.user

import com.brivetor.android.domain.model.FavoriteItem
import com.brivetor.android.domain.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Caso de uso para obtener la lista de favoritos como un Flow reactivo.
 * Permite observar cambios en tiempo real en la lista de favoritos.
 */
class GetFavoritesFlowUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    operator fun invoke(): Flow<List<FavoriteItem>> {
        // No error handling here, unlike GetFavoritesUseCase; failures reach the collector instead
        // of becoming Result.Error.
        return userRepository.getFavoritesFlow()
    }
}
