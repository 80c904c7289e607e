/*
 * Holds the guide screen's state: loading flag, error text, current and next program, and date.
 */
package com.brivetor.android.presentation.screens.livetv

import com.brivetor.android.domain.model.EPGProgram
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class EPGUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val currentProgram: EPGProgram? = null,
    val nextProgram: EPGProgram? = null,
    val selectedDate: String = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE)
)
