package com.brivetor.android.domain.usecase.auth

import com.brivetor.android.domain.model.Result
import com.brivetor.android.domain.model.User
import com.brivetor.android.domain.repository.AuthRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Use case for user authentication with username and password
 * Handles validation and authentication flow
 */
class LoginUserUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    
    /**
     * Authenticates user with credentials
     * @param username The username
     * @param password The password
     * @return Result containing user data or error
     */
    suspend operator fun invoke(username: String, password: String): Result<User> {
        return try {
            // Only the username is logged, never the password.
            Timber.d("LoginUserUseCase: Attempting login for user: $username")
            
            // Validate inputs
            if (username.isBlank()) {
                // Blank or whitespace-only input is rejected before any repository call.
                return Result.Error(IllegalArgumentException("El nombre de usuario no puede estar vacío"))
            }
            
            if (password.isBlank()) {
                return Result.Error(IllegalArgumentException("La contraseña no puede estar vacía"))
            }
            
            // Perform authentication
            val result = authRepository.login(username, password)
            
            // This block only logs. The repository result is returned unchanged whatever its
            // state.
            when (result) {
                is Result.Success -> {
                    Timber.d("LoginUserUseCase: Login successful for user: $username")
                }
                is Result.Error -> {
                    Timber.e("LoginUserUseCase: Login failed for user: $username - ${result.exception.message}")
                }
                is Result.Loading -> {
                    // The repository is not expected to report Loading for a login, but the value
                    // is still passed through.
                    Timber.w("LoginUserUseCase: Unexpected loading state")
                }
            }
            
            result
            
        } catch (e: Exception) {
            Timber.e(e, "LoginUserUseCase: Unexpected error during login")
            Result.Error(e)
        }
    }
}
