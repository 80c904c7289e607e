/*
 * Immutable state for the season screen's episode list, which starts as Result.Loading with no
 * error message.
 */
package com.brivetor.android.presentation.screens.season

import androidx.compose.runtime.Stable
import com.brivetor.android.domain.model.EpisodeDetails
import com.brivetor.android.domain.model.Result

@Stable
data class SeasonDetailUiState(
    val episodesState: Result<List<EpisodeDetails>> = Result.Loading,
    val error: String? = null
)
