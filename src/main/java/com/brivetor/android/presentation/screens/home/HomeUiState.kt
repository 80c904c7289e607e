/*
 * Home screen state: the selected category id defaults to "home", content starts as Loading, and
 * errorMessage stays null until set.
 */
package com.brivetor.android.presentation.screens.home

import com.brivetor.android.domain.model.Category
import com.brivetor.android.domain.model.UiState

data class HomeUiState(
    val selectedCategoryId: String = "home",
    val contentState: UiState<HomeData> = UiState.Loading,
    val categories: List<Category> = emptyList(),
    val errorMessage: String? = null
)
