/*
 * Shows a vertical, lazily built list of category labels, with the "all" option fixed at index 0.
 * Each row keeps its own focus flag, written by CategoryListPaneFocusHandler and read to pick the
 * text colour and background. The caller's focusRequester is attached only to row 0, so the caller
 * can move focus into the list at that row. Clicks go to CategorySelectAction with the row's label
 * and whether it is the "all" row.
 */
package com.brivetor.android.presentation.screens.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.presentation.theme.TextSecondary

/**
 * LiveTVDirectScreen also uses this colour as the background of the whole direct selector.
 */
internal val DarkGradientEnd = Color(0xFF020617)
internal val GlassBorder = Color(0x1AFFFFFF)
/**
 * Drawn at 35% alpha as the background of the row that has focus.
 */
internal val SelectionGradientStart = Color(0xFF3B82F6)

/**
 * Vertical list of categories. The first entry is the "all" option, selected while
 * selectedCategory is null, and reports null when picked.
 */
@Composable
internal fun CategoryListPane(
    categories: List<String>,
    selectedCategory: String?,
    onSelectCategory: (String?) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester
) {
    LazyColumn(modifier) {
        // Rows are addressed only by index and have no per-item key, so each row's remembered
        // focus flag belongs to a position, not to a label.
        items(categories.size, contentType = CategoryListItemContentType(CategoryListDefaultKey, categories)) { index ->
            val cat = categories[index]
            // The "all" row is found by position alone, so callers must put it first;
            // LiveTVDirectScreen prepends its label to the category list.
            val isAllOption = index == 0
            // Row 0 compares against null and every other row compares labels. For ["All",
            // "News"], a null selection highlights row 0 and "News" highlights row 1. A real
            // category whose text equals row 0's label is never matched by row 0.
            val isSelected = if (isAllOption) selectedCategory == null else cat == selectedCategory
            // Starts false for each new row.
            val isFocused = remember { mutableStateOf(false) }
            // Focus and selection both make the text white, but only selection makes it bold. The
            // modifier clips before drawing the background, so the tint has rounded corners.
            // Padding comes after clickable, so the touch area includes the padding.
            Text(
                text = cat,
                color = if (isSelected || isFocused.value) Color.White else TextSecondary,
                fontSize = 14.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (isAllOption) Modifier.focusRequester(focusRequester) else Modifier)
                    .onFocusChanged(CategoryListPaneFocusHandler(isFocused))
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        when {
                            // Focus is checked before selection, so a row that is both focused and
                            // selected gets the blue tint, not the faint white one.
                            isFocused.value -> SelectionGradientStart.copy(alpha = 0.35f)
                            isSelected -> Color.White.copy(alpha = 0.08f)
                            else -> Color.Transparent
                        }
                    )
                    .clickable(onClick = CategorySelectAction(onSelectCategory, isAllOption, cat))
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            )
        }
    }
}
