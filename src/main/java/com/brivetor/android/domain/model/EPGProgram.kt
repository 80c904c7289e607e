/*
 * Immutable guide entry with times held as strings; isLive defaults to false and progress to 0f
 * unless supplied.
 */
package com.brivetor.android.domain.model

data class EPGProgram(
    val id: String,
    val title: String,
    val description: String?,
    val startTime: String,
    val endTime: String,
    val category: String?,
    val isLive: Boolean = false,
    val progress: Float = 0f
)
