/*
 * Shows a six-slot activation code entry in which the slots only display the code and a numeric
 * text field below them takes the actual keyboard input. Each edit is cut down to digits and to at
 * most six characters, then passed to the caller through onCodeChange. The caller keeps the code
 * state and must pass it back in as code for the slots to update. CodeDigitBox draws one slot,
 * choosing colors by a fixed priority of disabled, error, active and filled, and animates a scale
 * pop for a filled slot and a cursor for the empty active slot.
 */
package com.brivetor.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetor.android.presentation.theme.primary
import com.brivetor.android.presentation.theme.primaryLight

/**
 * Holds no state of its own, so the slots and the text field always show the code parameter
 * exactly as the caller passes it.
 */
@Composable
fun ActivationCodeInput(
    code: String,
    onCodeChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    enabled: Boolean = true
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Codice a 6 cifre
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each slot takes the character at its index, or an empty string past the end. For
            // example, code "482" shows 4, 8 and 2 in slots 0 to 2, makes slot 3 active and leaves
            // slots 4 and 5 empty.
            repeat(6) { index ->
                val digit = code.getOrNull(index)?.toString() ?: ""
                // The active slot is the first empty one, so once six digits are entered no slot
                // is active, because index 6 is never reached.
                val isActive = index == code.length
                
                CodeDigitBox(
                    digit = digit,
                    isActive = isActive,
                    isError = isError,
                    enabled = enabled
                )
            }
        }
        
        // The text field is the only input path. It drops non-digits and keeps the first six, so
        // pasting "12-34 567" reaches onCodeChange as "123456".
        Spacer(modifier = Modifier.height(16.dp))
        
        // Input per la gestione della tastiera
        OutlinedTextField(
            value = code,
            onValueChange = { newCode ->
                val filteredCode = newCode.filter { it.isDigit() }.take(6)
                onCodeChange(filteredCode)
            },
            modifier = Modifier.width(200.dp),
            enabled = enabled,
            label = { Text("Codice di attivazione") },
            isError = isError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            singleLine = true
        )
    }
}

@Composable
private fun CodeDigitBox(
    digit: String,
    isActive: Boolean,
    isError: Boolean,
    enabled: Boolean
) {
    // The spring moves the scale to 1.1 when the slot holds a digit and back to 1 when it is
    // cleared, giving a short bouncy pop.
    val scale by animateFloatAsState(
        targetValue = if (digit.isNotEmpty()) 1.1f else 1f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessHigh
        ),
        label = "digit_scale"
    )
    
    // The target is 1 only for the empty active slot. The infinitely repeating 500 ms tween with
    // reverse mode swings the value back and forth toward that target, and the value drives the
    // cursor overlay's alpha.
    val cursorAlpha by animateFloatAsState(
        targetValue = if (isActive && digit.isEmpty()) 1f else 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(500),
            repeatMode = RepeatMode.Reverse
        ),
        label = "cursor_alpha"
    )
    
    // The order of branches sets the priority: disabled hides error, error hides active, and
    // active hides filled.
    val backgroundColor = when {
        !enabled -> Color.White.copy(alpha = 0.05f)
        // The error color from the theme is used at 10% alpha, so the slot gets a faint tint
        // rather than a solid fill.
        isError -> com.brivetor.android.presentation.theme.error.copy(alpha = 0.1f)
        isActive -> Color.White.copy(alpha = 0.15f)
        digit.isNotEmpty() -> Color.White.copy(alpha = 0.1f)
        else -> Color.White.copy(alpha = 0.05f)
    }
    
    // The same priority as the background applies here. The gradients made from two equal colors
    // draw a plain single-color border.
    val borderBrush = when {
        !enabled -> Brush.linearGradient(listOf(Color.White.copy(alpha = 0.1f), Color.White.copy(alpha = 0.1f)))
        isError -> Brush.linearGradient(listOf(com.brivetor.android.presentation.theme.error, com.brivetor.android.presentation.theme.error.copy(alpha = 0.7f)))
        isActive -> Brush.linearGradient(listOf(primary, primaryLight))
        digit.isNotEmpty() -> Brush.linearGradient(listOf(primary.copy(alpha = 0.7f), primaryLight.copy(alpha = 0.7f)))
        else -> Brush.linearGradient(listOf(Color.White.copy(alpha = 0.2f), Color.White.copy(alpha = 0.2f)))
    }
    
    // The text color only tells disabled and error apart. Active and filled slots share plain
    // white.
    val textColor = when {
        !enabled -> Color.White.copy(alpha = 0.3f)
        isError -> com.brivetor.android.presentation.theme.error
        else -> Color.White
    }
    
    // The scale is applied before clip and border, so the rounded shape and its border grow
    // together by the 1.1 factor. The border widens to 2 dp for an active or filled slot.
    Box(
        modifier = Modifier
            .size(56.dp)
            .scale(scale)
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .border(
                width = if (isActive || digit.isNotEmpty()) 2.dp else 1.dp,
                brush = borderBrush,
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Cifra inserita
        AnimatedVisibility(
            visible = digit.isNotEmpty(),
            enter = scaleIn() + fadeIn(),
            exit = scaleOut() + fadeOut()
        ) {
            // Wrapped in AnimatedVisibility, so a digit scales and fades in when typed and out
            // when deleted.
            Text(
                text = digit,
                style = TextStyle(
                    color = textColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        }
        
        // Cursore lampeggiante
        if (isActive && digit.isEmpty()) {
            // The cursor is a 3 by 24 dp bar filled with the primary gradient. It is drawn only
            // under the same condition that gives cursorAlpha a target of 1.
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(24.dp)
                    .background(
                        Brush.verticalGradient(listOf(primary, primaryLight)),
                        shape = RoundedCornerShape(2.dp)
                    )
                    .clip(RoundedCornerShape(2.dp))
            ) {
                // A white overlay at cursorAlpha covers the gradient, so the bar goes from the
                // gradient at alpha 0 to solid white at alpha 1.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Color.White.copy(alpha = cursorAlpha),
                            RoundedCornerShape(2.dp)
                        )
                )
            }
        }
    }
}
