/*
 * Draws one channel row from values the caller has already computed, including colors, flags,
 * badge width and the highlighted title. The row keeps no state of its own and only chooses among
 * these values. The current-channel flag takes priority over the focused styling wherever both
 * could apply.
 */
package com.brivetor.android.presentation.components.livetv.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.domain.model.ContentStream

// Card content of one channel row: number badge followed by the highlighted title.
private class ChannelListPaneItemContent(
    private val itemVerticalPadding: Dp,
    private val numberWidth: Dp,
    private val isCurrent: Boolean,
    private val annotatedTitle: AnnotatedString,
    private val titleColor: Color,
    private val channel: ContentStream,
    private val isFocused: Boolean,
    private val listBg: Color,
    private val muted: Color,
) {
  @Composable
  public operator fun invoke(
    cardScope: ColumnScope,
  ) {
    // Vertical padding comes from the caller, while the 14 dp horizontal inset is fixed.
    Row(
      modifier =
        Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = itemVerticalPadding),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      // Badge width is supplied by the caller, and the rounded light fill appears only for the
      // current channel; every other badge is transparent.
      Box(
        modifier =
          Modifier.width(numberWidth)
            .height(28.dp)
            .background(
              color = if (isCurrent) Color(0xFFF1F5F9) else Color.Transparent,
              shape = RoundedCornerShape(8.dp),
            ),
        contentAlignment = Alignment.CenterStart,
      ) {
        // A channel whose channelNumber is null shows its id in the badge instead.
        val numberStr: String = channel.channelNumber?.toString() ?: channel.id

        Text(
          text = numberStr,
          modifier = Modifier.padding(start = 8.dp),
          color =
            when {
              // This branch is checked first, so the current channel keeps its dark number even
              // while focused. A focused row that is not current draws its number in the list
              // background color, and all other rows use the muted color.
              isCurrent -> Color(0xFF111827)

              isFocused -> listBg

              else -> muted
            },
          fontSize = 12.sp,
        )
      }

      Spacer(modifier = Modifier.width(10.dp))

      // A weight of 1 gives the title whatever width is left after the badge and the 10 dp spacer,
      // and long titles end in an ellipsis on a single line.
      Text(
        text = annotatedTitle,
        modifier = Modifier.weight(weight = 1f),
        color = titleColor,
        fontSize = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }
  }
}
