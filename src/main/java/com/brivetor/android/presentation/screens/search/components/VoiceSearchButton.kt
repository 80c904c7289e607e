/*
 * Shows a microphone button that runs speech recognition through VoiceSearchManager and passes the
 * recognized text to a callback. It also provides a card shown while listening and a list of
 * localized search suggestions. The button keeps its own listening flag: set to true when
 * recognition starts, cleared on a result or an error, and used to pick the icon tint. If the
 * context is an Activity without audio permission, a click requests permission instead of
 * listening, so the user must click again after granting it. VoiceSearchStatus gets its listening
 * flag from its caller and does not read the button's state.
 */
package com.brivetor.android.presentation.screens.search.components

import android.app.Activity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivetor.android.R
import com.brivetor.android.presentation.components.voice.VoiceSearchManager

@Composable
fun VoiceSearchButton(
    onVoiceSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true
) {
    // The listening flag is local to this composable and is never exposed to callers.
    var isListening by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val voiceSearchManager = remember { VoiceSearchManager(context) }
    
    // The click lambda is rebuilt whenever any key changes, so it always captures the current
    // onVoiceSearch and isEnabled.
    val performVoiceSearch = remember(isEnabled, context, voiceSearchManager, onVoiceSearch) {
        {
            if (isEnabled) {
                // Check permissions first
                val activity = context as? Activity
                // When the context is not an Activity, the permission request is skipped and the
                // code goes straight to the availability check.
                if (activity != null && !voiceSearchManager.hasAudioPermission()) {
                    voiceSearchManager.requestAudioPermission(activity)
                } else {
                    // If recognition is unavailable, the click does nothing and the icon keeps its
                    // idle tint.
                    if (voiceSearchManager.isAvailable()) {
                    isListening = true
                    voiceSearchManager.startListening(
                        onResult = { recognizedText ->
                            isListening = false
                            onVoiceSearch(recognizedText)
                        },
                        onError = { _ ->
                            isListening = false
                        }
                    )
                    }
                }
            }
        }
    }
    
    IconButton(
        onClick = performVoiceSearch,
        modifier = modifier,
        enabled = isEnabled
    ) {
        Icon(
            imageVector = Icons.Default.Mic,
            contentDescription = stringResource(R.string.nav_search),
            tint = when {
                // Listening takes priority over the enabled state, so an enabled button that is
                // listening shows the error color.
                isListening -> MaterialTheme.colorScheme.error
                isEnabled -> MaterialTheme.colorScheme.primary
                else -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
            }
        )
    }
}

@Composable
fun VoiceSearchStatus(
    isListening: Boolean,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn while isListening is false.
    if (isListening) {
        Card(
            modifier = modifier,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer
            )
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Mic,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = stringResource(R.string.loading),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
        }
    }
}

@Composable
fun getVoiceSearchSuggestions(): List<String> {
    // Returns ten strings in a fixed order. Because each one is read with stringResource, this
    // must be called during composition.
    return listOf(
        stringResource(R.string.search_action_movies),
        stringResource(R.string.search_comedy_series),
        stringResource(R.string.search_documentaries),
        stringResource(R.string.search_sports_channels),
        stringResource(R.string.search_year_movies),
        stringResource(R.string.search_drama_series),
        stringResource(R.string.search_horror_movies),
        stringResource(R.string.search_news_channels),
        stringResource(R.string.search_kids_content),
        stringResource(R.string.search_romantic_movies)
    )
}
