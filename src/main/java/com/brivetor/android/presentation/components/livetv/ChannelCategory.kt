/*
 * Named channel group with id, display name and optional icon.
 */
package com.brivetor.android.presentation.components.livetv

import com.brivetor.android.domain.model.ContentItem

data class ChannelCategory(
    val id: String,
    val name: String,
    val channels: List<ContentItem>,
    val icon: String? = null
)
