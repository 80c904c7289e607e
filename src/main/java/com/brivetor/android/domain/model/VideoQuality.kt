/*
 * Five quality levels, declared with AUTO first and ULTRA last.
 */
package com.brivetor.android.domain.model

enum class VideoQuality {
    AUTO,
    LOW,
    MEDIUM,
    HIGH,
    ULTRA
}
