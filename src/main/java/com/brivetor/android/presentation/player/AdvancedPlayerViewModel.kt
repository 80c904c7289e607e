package com.brivetor.android.presentation.player

import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.ContentType

/**
 * Always typed as MOVIE, whatever the stream holds. A missing description or image becomes an
 * empty string, createdAt fills two positions, and the headers and subtitles are passed as they
 * are.
 */
internal fun ContentStream.toContentDetails(): ContentDetails {
    // The stream's image is used for both the poster and the backdrop
    return ContentDetails(
        id,
        title,
        description ?: "",
        imageUrl ?: "",
        imageUrl ?: "",
        null,
        null,
        year,
        null,
        emptyList(),
        ContentType.MOVIE,
        null,
        streamUrl,
        null,
        null,
        null,
        null,
        null,
        null,
        createdAt,
        createdAt,
        origin,
        userAgent,
        referer,
        customHeaders,
        subtitleUrl,
        subtitleTracks
    )
}
