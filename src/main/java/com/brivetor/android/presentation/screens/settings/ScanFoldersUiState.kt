/*
 * Immutable state for the scan-folders form: the ingest request fields with their defaults, plus
 * scan progress, the last result, its logs and a message.
 */
package com.brivetor.android.presentation.screens.settings

import com.brivetor.android.data.remote.dto.ScanFolderResultDto

data class ScanFoldersUiState(
    val rootPath: String = "",
    val media: String? = "mixed",
    val duplicatePolicy: String? = "omit",
    val addSubs: Boolean = true,
    val isScanning: Boolean = false,
    val lastResult: ScanFolderResultDto? = null,
    val logs: List<String> = emptyList(),
    val message: String? = null
)
