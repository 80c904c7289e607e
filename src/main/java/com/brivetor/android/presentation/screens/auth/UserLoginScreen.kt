/*
 * Holds the sign-in screen and two layout helpers the auth screens share. UserLoginScreen sends
 * field edits and the sign-in click to UserLoginViewModel. Once the state reports success, it
 * clears that flag and moves on to device registration. AuthPanel frames a screen with a title, an
 * optional subtitle, the caller's content and an error line, and LoadingOr swaps content for a
 * spinner while a request runs.
 */
package com.brivetor.android.presentation.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivetor.android.R
import com.brivetor.android.presentation.components.IPTVButton
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.textPrimary
import com.brivetor.android.presentation.theme.textSecondary

/**
 * Navigation waits for isLoginSuccess in uiState rather than following the click, so only a
 * completed login leads on.
 */
@Composable
fun UserLoginScreen(
    onNavigateToDeviceRegistration: () -> Unit,
    viewModel: UserLoginViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    LaunchedEffect(uiState.isLoginSuccess) {
        if (uiState.isLoginSuccess) {
            // Clearing the flag before navigating stops the effect from navigating again if this
            // screen is composed anew while the view model still holds the success.
            viewModel.resetLoginSuccess()
            onNavigateToDeviceRegistration()
        }
    }

    AuthPanel(title = stringResource(R.string.auth_sign_in), error = uiState.errorMessage) {
        OutlinedTextField(
            value = uiState.username,
            onValueChange = viewModel::updateUsername,
            label = { Text(stringResource(R.string.name_username)) },
            singleLine = true,
            enabled = !uiState.isLoading,
            modifier = Modifier.width(360.dp)
        )
        // PasswordVisualTransformation masks only what is drawn; uiState.password still holds the
        // plain text.
        OutlinedTextField(
            value = uiState.password,
            onValueChange = viewModel::updatePassword,
            label = { Text(stringResource(R.string.auth_password)) },
            singleLine = true,
            enabled = !uiState.isLoading,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.width(360.dp)
        )
        LoadingOr(uiState.isLoading) {
            IPTVButton(text = stringResource(R.string.auth_sign_in), onClick = viewModel::login)
        }
    }
}

/** Centred column on the app background, with a title and an optional error line. */
@Composable
internal fun AuthPanel(
    title: String,
    error: String?,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier lands on the outer full-size box, so it sizes or pads the whole panel;
    // the inner column keeps its own 32 dp padding.
    Box(modifier.fillMaxSize().background(background), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(title, style = MaterialTheme.typography.headlineMedium, color = textPrimary, fontWeight = FontWeight.Bold)
            subtitle?.let { Text(it, style = MaterialTheme.typography.bodyLarge, color = textSecondary) }
            // Content sits between the headings and the error line, so an error always shows below
            // the inputs and buttons.
            content()
            // The theme colour needs its full package path because the bare name error here means
            // the String parameter.
            error?.let { Text(it, color = com.brivetor.android.presentation.theme.error, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}

/**
 * While isLoading is true the content is not composed at all, so a button inside it cannot be
 * pressed again during a request.
 */
@Composable
internal fun LoadingOr(isLoading: Boolean, content: @Composable () -> Unit) {
    if (isLoading) CircularProgressIndicator() else content()
}
