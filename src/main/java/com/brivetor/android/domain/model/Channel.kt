package com.brivetor.android.domain.model

/**
 * Modelos relacionados con canales
 */
data class Channel(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val streamUrl: String,
    val category: String,
    val isActive: Boolean,
    val epgData: List<EPGProgram>? = null
)
