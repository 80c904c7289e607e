package com.brivetor.android.presentation.components.livetv.v2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.brivetor.android.domain.model.ContentStream

// Forwards the captured arguments and the composer to the channel list's composable body.
internal class ChannelListRecomposeLambda(
    private val channels: List<ContentStream>,
    private val currentChannelId: String,
    private val onChannelSelected: (ContentStream) -> Unit,
    private val favoriteIds: Set<String>,
    private val onItemFocused: (Int) -> Unit,
    private val selectedIndex: Int,
    private val listState: LazyListState,
    private val onScrolled: (String?) -> Unit,
    private val title: String,
    private val modifier: Modifier,
    private val paddingTop: Dp,
    private val paddingBottom: Dp,
    private val paddingHorizontal: Dp,
    private val `$changed`: Int,
    private val `$changed1`: Int,
    private val `$changed2`: Int,
) : Function2<Composer?, Int, Unit> {
  /**
   * The composer and the int come from the caller on each call; the list state, callbacks,
   * paddings and $changed masks are the values captured when this object was built.
   */
  public override fun invoke(composer: Composer?, i: Int) {
    // Argument order must match channelListContent's parameter list: the three Dp paddings and three
    // Int masks sit side by side and would silently swap.
    channelListContent(
      channels,
      currentChannelId,
      onChannelSelected,
      favoriteIds,
      onItemFocused,
      selectedIndex,
      listState,
      onScrolled,
      title,
      modifier,
      paddingTop,
      paddingBottom,
      paddingHorizontal,
      `$changed`,
      `$changed1`,
      `$changed2`,
      composer,
      i,
    )
  }
}
