/*
 * Enumerates two live-TV navigation targets, CHANNEL_LIST and EPG_OVERLAY, with no extra data.
 */
package com.brivetor.android.presentation.components.livetv

enum class NavigationSection {
    CHANNEL_LIST,
    EPG_OVERLAY
}
