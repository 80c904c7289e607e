/*
 * Program listing entry with times as strings; description, category and live flag optional.
 */
package com.brivetor.android.presentation.components.livetv

data class EPGProgramInfo(
    val title: String,
    val description: String = "",
    val startTime: String,
    val endTime: String,
    val category: String = "",
    val isLive: Boolean = false
)
