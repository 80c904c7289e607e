/*
 * Draws one lazy-list item: a 150 by 225 dp tile with a centered plus icon that calls onPlusClick
 * when clicked. Focus styling comes from GoogleTVFocus's googleTVFocusable modifier, and the rest
 * of the tile is built from standard Compose modifiers.
 */
package com.brivetor.android.presentation.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivetor.android.R
import com.brivetor.android.presentation.theme.GoogleTVFocus

// Trailing "+" tile of the horizontal carousel
@Composable
internal fun LazyItemScope.PlusItemContent(
    onPlusClick: () -> Unit,
) {
    // The column fixes the tile's width; the inner box fills that width and sets its own 225 dp
    // height.
    Column(modifier = Modifier.width(150.dp)) {
        // Makes GoogleTVFocus the receiver so googleTVFocusable resolves without an import.
        with(GoogleTVFocus) {
            // The box is clickable and also focusable, so it can take focus as well as clicks. Its
            // background is half-transparent black with 12 dp rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(225.dp)
                    .googleTVFocusable(
                        GoogleTVFocus.FocusScaleType.Small,
                        12.dp,
                        true,
                        true,
                        false
                    )
                    .background(
                        Color.Black.copy(alpha = 0.5f),
                        RoundedCornerShape(12.dp)
                    )
                    .clickable { onPlusClick() }
                    .focusable(),
                contentAlignment = Alignment.Center
            ) {
                // Screen readers announce the content_see_all string rather than a plain plus
                // sign.
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = stringResource(R.string.content_see_all),
                    modifier = Modifier.size(36.dp),
                    tint = Color.White
                )
            }
        }
    }
}
