/*
 * Themed button for the TV UI. The variant picks the container and content colours and the size
 * picks the padding and font size. Both pairs are fed into a Material3 Button that also carries
 * the googleTVFocus modifier.
 */
package com.brivetor.android.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.presentation.theme.ButtonPrimary
import com.brivetor.android.presentation.theme.ButtonPrimaryText
import com.brivetor.android.presentation.theme.GoogleTVFocus.googleTVFocus
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.surface2
import com.brivetor.android.presentation.theme.textPrimary

@Composable
fun IPTVButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: ButtonVariant = ButtonVariant.Primary,
    size: ButtonSize = ButtonSize.Medium,
    leadingIcon: ImageVector? = null,
    enabled: Boolean = true
) {
    // Outline uses a transparent container and relies on the 1.dp primary border set below to stay
    // visible; the other variants get no border.
    val (container, content) = when (variant) {
        ButtonVariant.Primary -> ButtonPrimary to ButtonPrimaryText
        ButtonVariant.Secondary -> surface2 to textPrimary
        ButtonVariant.Outline -> Color.Transparent to textPrimary
    }
    // Padding and text size grow together. Medium, the default, gives 20.dp horizontal and 10.dp
    // vertical padding around 14.sp text.
    val (padding, fontSize) = when (size) {
        ButtonSize.Small -> PaddingValues(horizontal = 12.dp, vertical = 6.dp) to 12.sp
        ButtonSize.Medium -> PaddingValues(horizontal = 20.dp, vertical = 10.dp) to 14.sp
        ButtonSize.Large -> PaddingValues(horizontal = 28.dp, vertical = 14.dp) to 16.sp
    }
    // googleTVFocus is appended after the caller's modifier, so it comes last in the chain. Only
    // enabled colours are overridden; the disabled look keeps ButtonDefaults' values.
    Button(
        onClick = onClick,
        modifier = modifier.googleTVFocus(),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = container, contentColor = content),
        border = if (variant == ButtonVariant.Outline) BorderStroke(1.dp, primary) else null,
        contentPadding = padding
    ) {
        // The icon has no content description, so the text is what screen readers announce. The
        // 8.dp spacer is added only along with the icon, so text-only buttons have no leading gap.
        if (leadingIcon != null) {
            Icon(leadingIcon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text, fontSize = fontSize)
    }
}
