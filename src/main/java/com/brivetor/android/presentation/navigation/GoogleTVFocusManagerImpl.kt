/*
 * Keeps focus-group bookkeeping in memory only and moves no view focus itself. setFocusGroup
 * registers groups, requestFocus switches the current id, and save and restore keep that id per
 * screen key.
 */
package com.brivetor.android.presentation.navigation

import com.brivetor.android.presentation.theme.FocusGroup
import com.brivetor.android.presentation.theme.GoogleTVFocusManager

/** Remembers the registered focus groups, which one holds focus, and the focus saved per screen key. */
class GoogleTVFocusManagerImpl : GoogleTVFocusManager {
    private val groups = mutableMapOf<String, FocusGroup>()
    private val saved = mutableMapOf<String, String>()
    private var currentGroupId: String? = null

    override fun setFocusGroup(group: FocusGroup) {
        groups[group.id] = group
        // Only the first default group registered while nothing holds focus becomes current; later
        // default groups do not take focus.
        if (group.isDefault && currentGroupId == null) currentGroupId = group.id
    }

    override fun requestFocus(groupId: String) {
        // Ids that were never registered are ignored.
        if (groupId in groups) currentGroupId = groupId
    }

    override fun saveFocusState(key: String) {
        // Nothing is saved while no group holds focus, so an earlier save under the same key
        // survives.
        currentGroupId?.let { saved[key] = it }
    }

    override fun restoreFocusState(key: String): Boolean {
        // Returns false for a key never saved and leaves the current group unchanged.
        val groupId = saved[key] ?: return false
        currentGroupId = groupId
        return true
    }
}
