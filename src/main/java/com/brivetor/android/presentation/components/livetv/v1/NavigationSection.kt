/*
 * Enumerates two navigation sections: the channel list and the EPG overlay.
 */
package com.brivetor.android.presentation.components.livetv.v1

enum class NavigationSection {
    CHANNEL_LIST,
    EPG_OVERLAY
}
