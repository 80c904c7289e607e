/*
 * Groups a list of channels under a category id and name.
 */
package com.brivetor.android.domain.model

data class ChannelCategory(
    val id: String,
    val name: String,
    val channels: List<Channel>
)
