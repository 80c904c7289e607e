/*
 * Renders the account section of a settings dialog in Compose. It shows a title, username and
 * email rows, a tinted status card and a logout button held at the bottom.
 * AccountDialogCardContent holds the profile, the logout callback and a focus requester, and its
 * Content extension lays them out. The status card passes the resolved activity flag and expiry
 * string to AccountDialogCardBody. Missing profile data falls back to "-" placeholders and an
 * inactive status.
 */
package com.brivetor.android.presentation.screens.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brivetor.android.R
import com.brivetor.android.domain.model.UserProfile

/**
 * A null userProfile is accepted and renders "-" for username and email, an inactive status and no
 * expiry line.
 */
internal class AccountDialogCardContent(
    private val userProfile: UserProfile?,
    private val onLogout: () -> Unit,
    private val logoutFocusRequester: FocusRequester
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called from inside a Column; the
     * weight on the Spacer below resolves against the inner Column's scope.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.account_data_title),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            UserInfoItem(
                icon = Icons.Default.Person,
                label = stringResource(R.string.user_label),
                value = userProfile?.username ?: "-"
            )

            UserInfoItem(
                icon = Icons.Default.Email,
                label = stringResource(R.string.account_email),
                value = userProfile?.email ?: "-"
            )

            // Subscription data takes precedence over the profile's own fields
            val isActive = userProfile?.subscription?.isActive ?: userProfile?.active ?: false
            // Same precedence as isActive. A null subscription expiresAt falls back to the
            // profile's expiresAt, and if both are null the body omits the expiry line.
            val expires = userProfile?.subscription?.expiresAt ?: userProfile?.expiresAt

            // The container uses the status colour at 10% alpha, green when active and red
            // otherwise, matching the icon and text tint inside the body.
            Card(
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (isActive) 
                        Color(0xFF34A853).copy(alpha = 0.1f) 
                    else 
                        Color(0xFFEA4335).copy(alpha = 0.1f)
                ),
                content = { AccountDialogCardBody(expires, isActive) }
            )

            // The weighted Spacer takes all leftover height of the fillMaxSize Column, pushing the
            // logout button to the bottom. Without it, the button would sit directly under the
            // status card.
            Spacer(modifier = Modifier.weight(1f))

            // Attaching logoutFocusRequester lets the owner of the requester move focus to the
            // logout button once it is composed.
            FlatButton(
                onClick = onLogout,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(logoutFocusRequester),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Red.copy(alpha = 0.1f)
                ),
                leadingIcon = Icons.AutoMirrored.Filled.Logout,
                text = stringResource(R.string.account_logout),
                contentColor = Color.Red
            )
        }
    }
}

// Card body of the account dialog: activity status row plus optional expiry date.
@Composable
private fun ColumnScope.AccountDialogCardBody(
    expires: String?,
    isActive: Boolean,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier.padding(12.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // With a null contentDescription the icon is decorative, so the status is conveyed
            // only by the text beside it.
            Icon(
                imageVector = Icons.Default.Schedule,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (isActive) Color(0xFF34A853) else Color(0xFFEA4335),
            )
            Text(
                text = if (isActive) {
                    stringResource(R.string.account_active)
                } else {
                    stringResource(R.string.account_inactive)
                },
                style = MaterialTheme.typography.bodyMedium,
                color = if (isActive) Color(0xFF34A853) else Color(0xFFEA4335),
                fontWeight = FontWeight.Medium,
            )
        }

        // Splitting on "T" keeps the text before the first T. A value without any T is shown
        // whole, because split then returns it as the only element.
        if (expires != null) {
            // Show only the date part of an ISO-8601 timestamp.
            Text(
                text = stringResource(R.string.account_expires) + " " + expires.split("T").first(),
                style = MaterialTheme.typography.bodySmall,
                color = Color.White.copy(alpha = 0.7f),
            )
        }
    }
}
