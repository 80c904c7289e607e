/*
 * Four content kinds; reordering constants changes their ordinal values.
 */
package com.brivetor.android.domain.model

enum class ContentType {
    MOVIE,
    SERIES,
    LIVE_TV,
    EPISODE
}
