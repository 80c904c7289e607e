/*
 * Renders the change-password form as a full-size column: a title, three password fields, and a
 * submit button pushed to the bottom. The caller owns all text and visibility state through the
 * MutableState holders, and the fields write straight into them. The caller also supplies the
 * checks: hasMinLen, passwordsMatch and canChange are never computed here, only read to show
 * errors and to enable the button. On submit, only the current and new passwords go to
 * onChangePassword; the confirmation value is used only for the caller's match check.
 */
package com.brivetor.android.presentation.screens.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brivetor.android.R

/**
 * Contenido del formulario para cambiar contraseña.
 */
@Composable
internal fun ColumnScope.ChangePasswordContent(
    currentPasswordFocusRequester: FocusRequester,
    newPasswordFocusRequester: FocusRequester,
    confirmPasswordFocusRequester: FocusRequester,
    changePasswordFocusRequester: FocusRequester,
    isLoading: Boolean,
    minLen: Int,
    hasMinLen: Boolean,
    passwordsMatch: Boolean,
    onChangePassword: (String, String) -> Unit,
    canChange: Boolean,
    currentPasswordState: MutableState<String>,
    showCurrentState: MutableState<Boolean>,
    newPasswordState: MutableState<String>,
    showNewState: MutableState<Boolean>,
    confirmPasswordState: MutableState<String>,
    showConfirmState: MutableState<Boolean>
) {
    // The column fills its parent so that the weighted Spacer further down has free height to take
    // up, and spacedBy puts 16dp between every child, the Spacer included.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Título
        Text(
            text = stringResource(R.string.account_change_password),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
        
        // The change and toggle lambdas are remembered without keys, so the same instances are
        // reused across recompositions. Each lambda reads the holder when it is called, so the
        // toggle always flips whatever the current visibility is.
        FlatPasswordField(
            value = currentPasswordState.value,
            onValueChange = remember { { currentPasswordState.value = it } },
            label = stringResource(R.string.account_current_password),
            showPassword = showCurrentState.value,
            onToggleVisibility = remember { { showCurrentState.value = !showCurrentState.value } },
            modifier = Modifier.focusRequester(currentPasswordFocusRequester)
        )
        
        // The error appears only when the field is non-empty and hasMinLen is false, so an empty
        // field never shows an error. For example, with minLen 8, typing "abc" while the caller
        // reports hasMinLen false marks the field as an error and shows "Mínimo 8 caracteres".
        FlatPasswordField(
            value = newPasswordState.value,
            onValueChange = remember { { newPasswordState.value = it } },
            label = "${stringResource(R.string.account_new_password)} (${stringResource(R.string.account_min_length, minLen)})",
            showPassword = showNewState.value,
            onToggleVisibility = remember { { showNewState.value = !showNewState.value } },
            modifier = Modifier.focusRequester(newPasswordFocusRequester),
            isError = newPasswordState.value.isNotEmpty() && !hasMinLen,
            errorMessage = if (newPasswordState.value.isNotEmpty() && !hasMinLen) "Mínimo $minLen caracteres" else null
        )
        
        // The same non-empty guard applies here, but the mismatch flag comes from the caller's
        // passwordsMatch. Clearing this field hides the error even if the passwords differ.
        FlatPasswordField(
            value = confirmPasswordState.value,
            onValueChange = remember { { confirmPasswordState.value = it } },
            label = stringResource(R.string.account_confirm_password),
            showPassword = showConfirmState.value,
            onToggleVisibility = remember { { showConfirmState.value = !showConfirmState.value } },
            modifier = Modifier.focusRequester(confirmPasswordFocusRequester),
            isError = confirmPasswordState.value.isNotEmpty() && !passwordsMatch,
            errorMessage = if (confirmPasswordState.value.isNotEmpty() && !passwordsMatch) 
                stringResource(R.string.account_passwords_no_match) else null
        )
        
        // The weight takes all leftover column height, which keeps the button at the bottom. The
        // button's click lambda is keyed on onChangePassword, so a new callback rebuilds it, and
        // it reads the field values at click time. Enabling depends only on canChange. While
        // isLoading is true, the label switches to the "changing" text and the icon is hidden.
        Spacer(Modifier.weight(1f))
        
        // Botón cambiar contraseña
        FlatButton(
            onClick = remember(onChangePassword) { 
                { onChangePassword(currentPasswordState.value, newPasswordState.value) }
            },
            enabled = canChange,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                disabledContainerColor = Color.Gray.copy(alpha = 0.1f)
            ),
            isLoading = isLoading,
            text = if (isLoading) stringResource(R.string.account_changing) else stringResource(R.string.account_change_password),
            icon = if (isLoading) null else Icons.Default.Edit,
            backgroundColor = MaterialTheme.colorScheme.primary,
            modifier = Modifier.fillMaxWidth().focusRequester(changePasswordFocusRequester)
        )
    }
}
