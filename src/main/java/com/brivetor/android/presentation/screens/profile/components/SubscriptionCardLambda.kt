package com.brivetor.android.presentation.screens.profile.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brivetor.android.R
import com.brivetor.android.domain.model.SubscriptionInfo

import java.util.Locale

// Card content showing the subscription's active/inactive status label.
internal fun subscriptionCardLambda(
    subscription: SubscriptionInfo
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(
            if (subscription.isActive) 
                R.string.account_active 
            else 
                R.string.account_inactive
        ).uppercase(Locale.ROOT),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelSmall
    )
}
