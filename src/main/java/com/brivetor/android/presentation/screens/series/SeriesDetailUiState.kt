/*
 * State for the series screen: the details load outcome, starting as UiState.Loading, plus the
 * chosen season, which starts as none.
 */
package com.brivetor.android.presentation.screens.series

import com.brivetor.android.core.utils.UiState
import com.brivetor.android.domain.model.Season
import com.brivetor.android.domain.model.SeriesDetails

data class SeriesDetailUiState(
    val seriesState: UiState<SeriesDetails> = UiState.Loading,
    val selectedSeason: Season? = null
)
