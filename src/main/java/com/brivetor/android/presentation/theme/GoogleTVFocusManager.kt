package com.brivetor.android.presentation.theme

/** A set of focusable items that TV navigation moves between; the default group takes focus first. */
data class FocusGroup(val id: String, val isDefault: Boolean = false)

/** Keeps which focus group is current; presentation.navigation provides it to the composition. */
interface GoogleTVFocusManager {
    fun setFocusGroup(group: FocusGroup)
    fun requestFocus(groupId: String)
    /** Remembers the current group under [key]. */
    fun saveFocusState(key: String)
    /** Makes the group saved under [key] current again; false when nothing was saved. */
    fun restoreFocusState(key: String): Boolean
}
