/*
 * Stores the channel selector's inputs as fixed fields, including the view model, the channel and
 * program maps, the categories and three trailing integers. Invoking it with a Composer and flags
 * forwards them, in declaration order, to modernChannelSelectorRecompose and returns its result,
 * so a replay reuses the values of the first call.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.brivetor.android.presentation.screens.livetv.EPGViewModel

// Re-runs the channel selector with its captured arguments when its scope recomposes.
class ModernChannelSelectorRecomposeLambda(
    private val isVisible: Boolean,
    private val channels: List<*>,
    private val selectedChannelId: String,
    private val onChannelSelected: Function1<*, *>,
    private val onDismiss: Function0<*>,
    private val modifier: Modifier,
    private val epgViewModel: EPGViewModel,
    private val channelMap: Map<*, *>,
    private val programMap: Map<*, *>,
    private val categories: List<*>,
    private val selectedCategoryId: String,
    private val onCategorySelected: Function1<*, *>,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int
) : Function2<Composer, Int, Any?> {

    /**
     * Nothing is computed here, so a changed field order or type must match the parameters of
     * modernChannelSelectorRecompose.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return modernChannelSelectorRecompose(isVisible, channels, selectedChannelId, onChannelSelected, onDismiss, modifier, epgViewModel, channelMap, programMap, categories, selectedCategoryId, onCategorySelected, changed, changed1, default, composer, changedFlags)
    }
}
