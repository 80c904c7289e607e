/*
 * Provides conversions from the remote channel DTO to the domain channel, and between the domain
 * channel and its cached entity.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.ChannelEntity
import com.brivetor.android.data.remote.dto.ChannelDto
import com.brivetor.android.domain.model.Channel

/**
 * Convert ChannelDto to Channel domain model
 */
internal fun ChannelDto.toDomain(): Channel {
    // A null category ID falls back to the "general" category.
    return Channel(
        id = id,
        name = name,
        logoUrl = logoUrl,
        streamUrl = streamUrl,
        category = categoryId ?: "general",
        isActive = isActive,
    )
}

/**
 * Convert Channel domain model to ChannelEntity
 */
internal fun Channel.toEntity(): ChannelEntity {
    // cachedAt is set to the current wall-clock time on every call, so converting the same channel
    // twice yields different timestamps.
    return ChannelEntity(
        id = id,
        name = name,
        logoUrl = logoUrl,
        streamUrl = streamUrl,
        category = category,
        isActive = isActive,
        cachedAt = System.currentTimeMillis()
    )
}

/**
 * Convert ChannelEntity to Channel domain model
 */
internal fun ChannelEntity.toDomain(): Channel {
    // cachedAt is dropped, so the domain model carries no cache age.
    return Channel(
        id = id,
        name = name,
        logoUrl = logoUrl,
        streamUrl = streamUrl,
        category = category,
        isActive = isActive
    )
}
