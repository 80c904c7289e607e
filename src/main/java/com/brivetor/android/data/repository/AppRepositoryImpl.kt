/*
 * Checks the server for a newer Android build and downloads the APK. Both methods return cold
 * Flows that emit Loading and then exactly one Success or Error. Exceptions and non-2xx replies
 * become Error messages instead of being thrown. The version check goes through the Retrofit
 * service, while the download uses the injected OkHttpClient and streams the body into the given
 * file on the IO dispatcher.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.common.Resource
import com.brivetor.android.data.remote.api.IPTVApiService
import com.brivetor.android.data.remote.dto.VersionCheckResponseDto
import com.brivetor.android.domain.repository.AppRepository
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class AppRepositoryImpl @Inject constructor(
    private val apiService: IPTVApiService,
    private val okHttpClient: OkHttpClient
) : AppRepository {

    override fun checkForUpdate(currentVersionCode: Int): Flow<Resource<VersionCheckResponseDto>> = flow {
        emit(Resource.Loading())
        val response = try {
            apiService.checkVersion(APP_TYPE, currentVersionCode)
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Error checking for updates"))
            // Ends the flow after the error, so the body checks below never run without a
            // response.
            return@flow
        }
        val body = response.body()
        // A 2xx reply with no body, such as a 204, is reported as an Error showing its status.
        if (response.isSuccessful && body != null) {
            emit(Resource.Success(body))
        } else {
            emit(Resource.Error("HTTP ${response.code()}: ${response.message()}"))
        }
    }

    override suspend fun downloadApk(url: String, destinationFile: File): Flow<Resource<File>> = flow {
        emit(Resource.Loading())
        // The use block yields null on success or an error message, so one emit below reports
        // either outcome and no emit happens inside the try.
        val error = try {
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (response.isSuccessful && body != null) {
                    // Copies the stream into the file, creating or truncating it; use closes both
                    // streams even if the copy throws.
                    destinationFile.outputStream().use { out -> body.byteStream().copyTo(out) }
                    null
                } else {
                    "HTTP ${response.code}: ${response.message}"
                }
            }
        } catch (e: Exception) {
            // Network and write failures end here as an Error message, and so does a malformed url
            // rejected by Request.Builder.
            e.message ?: "Download failed"
        }
        emit(if (error == null) Resource.Success(destinationFile) else Resource.Error(error))
    }.flowOn(Dispatchers.IO)

    private companion object {
        // Sent as the app type in every version check.
        const val APP_TYPE = "android"
    }
}
