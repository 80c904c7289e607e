/*
 * Captures every argument of the channel switcher overlay's content function and replays them when
 * invoked with a composer and an Int. The call passes the captured values to
 * channelSwitcherV2OverlayContent unchanged, including the three change masks, and appends the
 * composer and that Int last.
 */
package com.brivetor.android.presentation.components.livetv.v2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.presentation.screens.livetv.EPGViewModel

// Forwards the captured arguments and the composer to the overlay's composable body.
internal class ChannelSwitcherV2OverlayRecomposeLambda(
    private val visible: Boolean,
    private val channels: List<ContentStream>,
    private val query: String,
    private val onQueryChange: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val epgViewModel: EPGViewModel?,
    private val epgData: Map<*, *>,
    private val nowPlaying: Map<*, *>,
    private val groups: List<String>,
    private val selectedGroup: String,
    private val onGroupSelected: (String) -> Unit,
    private val isLoading: Boolean,
    private val viewModel: ChannelSwitcherV2ViewModel,
    private val `$changed`: Int,
    private val `$changed1`: Int,
    private val `$changed2`: Int,
) : Function2<Composer?, Int, Unit> {
  /**
   * Nothing is read or transformed here. Every call passes the same references captured at
   * construction: the channels, query, maps, view models and callbacks.
   */
  public override fun invoke(composer: Composer?, i: Int) {
    // Argument order must match channelSwitcherV2OverlayContent's parameter list, because many neighbouring
    // parameters share a type.
    channelSwitcherV2OverlayContent(
      visible,
      channels,
      query,
      onQueryChange,
      onDismiss,
      modifier,
      epgViewModel,
      epgData,
      nowPlaying,
      groups,
      selectedGroup,
      onGroupSelected,
      isLoading,
      viewModel,
      `$changed`,
      `$changed1`,
      `$changed2`,
      composer,
      i,
    )
  }
}
