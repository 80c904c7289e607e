/*
 * Wraps the app repository's update check in a callable use case that adds no logic of its own.
 */
package com.brivetor.android.domain.use_case.app

import com.brivetor.android.common.Resource
import com.brivetor.android.data.remote.dto.VersionCheckResponseDto
import com.brivetor.android.domain.repository.AppRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CheckForUpdateUseCase @Inject constructor(
    private val repository: AppRepository
) {
    operator fun invoke(currentVersionCode: Int): Flow<Resource<VersionCheckResponseDto>> {
        // The version code goes through unchanged.
        return repository.checkForUpdate(currentVersionCode)
    }
}
