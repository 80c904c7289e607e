package com.brivetor.android.presentation.navigation

import androidx.lifecycle.ViewModel
import com.brivetor.android.domain.usecase.auth.IsAuthenticatedUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ViewModel for navigation - exposes the authentication use case
 */
@HiltViewModel
class NavigationViewModel @Inject constructor(
    val isAuthenticatedUseCase: IsAuthenticatedUseCase
) : ViewModel()
