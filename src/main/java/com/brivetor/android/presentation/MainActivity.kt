/*
 * Hosts the app's Compose UI. Once fields are injected, onCreate asks NetworkSecurityManager for
 * network debugging apps; if any are reported, only SecurityNotice is shown instead of the
 * navigation graph. It also starts a collector on TokenManager's forced-logout events that resets
 * navigation to the login route. MainContent overlays an update dialog driven by MainViewModel's
 * uiState. navController is assigned only while MainContent composes, so the logout collector
 * checks it is initialized first; while the notice is shown it never is, and logout events are
 * collected and ignored.
 */
package com.brivetor.android.presentation

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.brivetor.android.R
import com.brivetor.android.core.security.NetworkSecurityManager
import com.brivetor.android.core.utils.LanguageManager
import com.brivetor.android.data.local.datastore.TokenManager
import com.brivetor.android.presentation.navigation.IPTVNavigation
import com.brivetor.android.presentation.theme.IPTVTheme
import com.brivetor.android.presentation.theme.background
import com.brivetor.android.presentation.theme.error
import com.brivetor.android.presentation.theme.textPrimary
import com.brivetor.android.presentation.theme.textSecondary
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var networkSecurityManager: NetworkSecurityManager

    @Inject lateinit var tokenManager: TokenManager

    /**
     * viewModels() uses getDefaultViewModelProviderFactory, which Hilt_MainActivity overrides, so
     * MainViewModel is built through Hilt's factory.
     */
    private val mainViewModel: MainViewModel by viewModels()

    /** The NavHost's controller; a forced logout drives it from outside composition. */
    lateinit var navController: NavHostController
        private set

    /** The activity shows the language chosen in settings (LanguageManager's saved code). */
    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so every stringResource and getString in this
        // activity resolves against the localized context.
        super.attachBaseContext(LanguageManager.getInstance(newBase).createLocalizedContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields are injected by now (Hilt_MainActivity injects when the context is available).
        val detectedApps = if (networkSecurityManager.hasNetworkDebuggingApps()) {
            networkSecurityManager.getDetectedDangerousApps()
        } else {
            emptyList()
        }
        // The collector lives in lifecycleScope, so it is cancelled when the activity is destroyed
        // and started again by each new instance.
        lifecycleScope.launch {
            // A forced logout clears the whole back stack and shows the login screen.
            tokenManager.forceLogoutEvent.collect {
                if (::navController.isInitialized) {
                    // The route string must name a destination in the graph set on navController,
                    // or navigate throws.
                    navController.navigate("user_login") { popUpTo(0) { inclusive = true } }
                }
            }
        }

        setContent {
            IPTVTheme {
                if (detectedApps.isNotEmpty()) {
                    // finishAffinity closes this activity and the ones below it in the same task,
                    // so Exit leaves the app rather than revealing an earlier screen.
                    SecurityNotice(detectedApps, onExit = { finishAffinity() })
                } else {
                    MainContent()
                }
            }
        }
    }

    @Composable
    private fun MainContent() {
        // This reassigns the field on every recomposition. rememberNavController hands back the
        // same controller each time, so the logout collector keeps driving the NavHost's current
        // controller.
        navController = rememberNavController()
        IPTVNavigation(navController)

        val uiState by mainViewModel.uiState.collectAsState()
        // The dialog exists only while uiState.updateInfo is non-null. While isDownloading is
        // true, tapping outside or pressing Back does nothing and both buttons are disabled, so a
        // running download can be neither dismissed nor started twice from here.
        uiState.updateInfo?.let { info ->
            AlertDialog(
                onDismissRequest = { if (!uiState.isDownloading) mainViewModel.dismissUpdateInfo() },
                title = { Text(stringResource(R.string.update_available)) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.update_version_label, info.latestVersion))
                        info.releaseNotes?.let { Text(it) }
                        if (uiState.isDownloading) {
                            Text(stringResource(R.string.update_downloading, uiState.downloadProgress))
                            // downloadProgress is divided by 100, so it is treated as a
                            // percentage. For example, 45 fills 0.45 of the bar, and the same 45
                            // is the format argument of update_downloading.
                            LinearProgressIndicator(progress = { uiState.downloadProgress / 100f })
                        }
                    }
                },
                confirmButton = {
                    Button(
                        onClick = { mainViewModel.startUpdateDownload(info) },
                        enabled = !uiState.isDownloading
                    ) { Text(stringResource(R.string.update_now)) }
                },
                dismissButton = {
                    TextButton(
                        onClick = { mainViewModel.dismissUpdateInfo() },
                        enabled = !uiState.isDownloading
                    ) { Text(stringResource(R.string.update_later)) }
                }
            )
        }
    }
}

/** Shown instead of the app while a listed package is installed; its only action leaves the app. */
@Composable
private fun SecurityNotice(detectedApps: List<String>, onExit: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(background).padding(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
    ) {
        Text(stringResource(R.string.security_debug_detected), color = error, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.security_debug_description), color = textPrimary)
        // The detected names are joined with ", ", so two entries a and b become "a, b" as the
        // string's format argument.
        Text(stringResource(R.string.security_detected_apps, detectedApps.joinToString(", ")), color = textSecondary)
        Text(stringResource(R.string.security_how_to_use), color = textPrimary, fontWeight = FontWeight.SemiBold)
        Text(stringResource(R.string.security_step_uninstall), color = textSecondary)
        Text(stringResource(R.string.security_step_restart), color = textSecondary)
        Text(stringResource(R.string.security_step_enjoy), color = textSecondary)
        Button(onClick = onExit) { Text(stringResource(R.string.security_exit_app)) }
        Text(stringResource(R.string.security_footer), color = textSecondary, fontSize = 12.sp)
    }
}
