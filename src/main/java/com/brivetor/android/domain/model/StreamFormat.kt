/*
 * Lists the four delivery formats that a StreamInfo can carry as its format.
 */
package com.brivetor.android.domain.model

enum class StreamFormat {
    HLS,
    DASH,
    MP4,
    RTMP
}
