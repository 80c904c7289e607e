/*
 * Converts a ContentDetails into a ContentItem, copying the matching fields one to one and
 * deriving only a few.
 */
package com.brivetor.android.domain.model

// Extension function to convert ContentDetails to ContentItem
fun ContentDetails.toContentItem(): ContentItem {
    // imageUrl uses posterUrl first, then imageUrl, then an empty string, so it is never null
    // here. isLive is true only for LIVE_TV. drmKeys is null, and channelCategory, proxyUrl and
    // dohUrl stay null.
    return ContentItem(
        id = this.id,
        title = this.title,
        description = this.description,
        imageUrl = this.posterUrl ?: this.imageUrl ?: "",
        backdropUrl = this.backdropUrl,
        duration = this.duration,
        year = this.year,
        rating = this.rating,
        genres = this.genres,
        type = this.type,
        originalType = this.originalType,
        streamUrl = this.streamUrl,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        isLive = this.type == ContentType.LIVE_TV,
        drmKeys = null,
        origin = this.origin,
        userAgent = this.userAgent,
        referer = this.referer,
        customHeaders = this.customHeaders,
        subtitleUrl = this.subtitleUrl,
        subtitleTracks = this.subtitleTracks
    )
}
