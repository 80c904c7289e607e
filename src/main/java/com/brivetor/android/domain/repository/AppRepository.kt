/*
 * Declares app updating: checking the current version code for an update and downloading an APK
 * into a given file, each reported as a Flow of Resource states.
 */
package com.brivetor.android.domain.repository

import com.brivetor.android.common.Resource
import com.brivetor.android.data.remote.dto.VersionCheckResponseDto
import java.io.File
import kotlinx.coroutines.flow.Flow

interface AppRepository {
    fun checkForUpdate(currentVersionCode: Int): Flow<Resource<VersionCheckResponseDto>>
    suspend fun downloadApk(url: String, destinationFile: File): Flow<Resource<File>>
}
