/*
 * Holds a fixed set of arguments for one channelSelectorContent call, among them the view model, a
 * per-channel EPG map, favourites and three Int masks, and forwards them with the supplied
 * Composer and Int on each invoke. The captured lists and maps are the references given at
 * construction, and this class never modifies them.
 */
package com.brivetor.android.presentation.components.livetv.v1

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.domain.model.EPGProgram
import com.brivetor.android.presentation.screens.livetv.EPGViewModel

// Recomposition lambda for the channel selector content.
class ChannelSelectorContentRecomposeLambda(
    private val isSelected: Boolean,
    private val channels: List<ContentStream>,
    private val selectedId: String,
    private val onChannelClick: (ContentStream) -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val viewModel: EPGViewModel,
    private val epgByChannel: Map<String, List<EPGProgram>>,
    private val favorites: Map<String, Boolean>,
    private val programs: List<EPGProgram>,
    private val selectedProgramId: String,
    private val onProgramSelected: (EPGProgram) -> Unit,
    private val mask0: Int,
    private val mask1: Int,
    private val mask2: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Composer and Int are appended after the captured values, and no state is kept between
     * calls.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // Keep channelSelectorContent's declared order: selectedId and selectedProgramId are both
        // Strings and the masks are all Int, so a mix-up would not be caught by the compiler.
        channelSelectorContent(isSelected, channels, selectedId, onChannelClick, onDismiss, modifier, viewModel, epgByChannel, favorites, programs, selectedProgramId, onProgramSelected, mask0, mask1, mask2, p1, p2)
    }
}
