/*
 * Turns exceptions from network and app code into Spanish user messages, short codes, category
 * flags and retry delays. Each result is decided by the exception's type and, for a Retrofit
 * HttpException, by its HTTP status. The class holds no state, so its methods can be called in any
 * order, and logError builds on the category checks. In each when, SocketTimeoutException and
 * UnknownHostException come before IOException, their supertype, because the first matching branch
 * wins.
 */
package com.brivetor.android.core.utils

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.pow
import retrofit2.HttpException
import timber.log.Timber

@Singleton
class ErrorHandler @Inject constructor() {
    
    /**
     * Logs every exception at error level before mapping it, so each call also writes a log entry.
     * HttpException is checked first; it is not an IOException, so its branch does not hide the
     * network branches.
     */
    fun getErrorMessage(exception: Throwable): String {
        Timber.e(exception, "Error occurred")
        
        return when {
            exception is HttpException -> {
                when (exception.code()) {
                    400 -> "Solicitud inválida. Verifica los datos ingresados."
                    401 -> "Credenciales incorrectas. Verifica tu usuario y contraseña."
                    403 -> "No tienes permisos para realizar esta acción."
                    404 -> "Recurso no encontrado. El servicio no está disponible."
                    408 -> "Tiempo de espera agotado. Inténtalo de nuevo."
                    // Reads the raw error body. A body containing device_limit_exceeded returns
                    // that token as is instead of a sentence, so it can be compared by string
                    // equality. A null body, or any failure while reading it, falls back to the
                    // generic conflict text. OkHttp's string() consumes the body, so it cannot be
                    // read again from this response.
                    409 -> {
                        // Extract error code from response body
                        try {
                            val errorBody = exception.response()?.errorBody()?.string()
                            if (errorBody?.contains("device_limit_exceeded") == true) {
                                "device_limit_exceeded"
                            } else {
                                "Conflicto en la solicitud. Inténtalo de nuevo."
                            }
                        } catch (e: Exception) {
                            "Conflicto en la solicitud. Inténtalo de nuevo."
                        }
                    }
                    429 -> "Demasiadas solicitudes. Espera un momento e inténtalo de nuevo."
                    500 -> "Error interno del servidor. Inténtalo más tarde."
                    502 -> "Servidor no disponible. Inténtalo más tarde."
                    503 -> "Servicio temporalmente no disponible."
                    else -> "Error del servidor (${exception.code()}). Inténtalo más tarde."
                }
            }
            
            // Must stay above the IOException branch: SocketTimeoutException is a subclass and
            // would otherwise get the generic connection text.
            exception is SocketTimeoutException -> {
                "Tiempo de espera agotado. Verifica tu conexión a internet."
            }
            
            exception is UnknownHostException -> {
                "No se puede conectar al servidor. Verifica tu conexión a internet."
            }
            
            exception is IOException -> {
                "Error de conexión. Verifica tu conexión a internet."
            }
            
            // A null message falls back to the default text, but a blank message is returned as
            // is; only the final branch filters out blank messages.
            exception is IllegalArgumentException -> {
                exception.message ?: "Datos inválidos proporcionados."
            }
            
            exception is IllegalStateException -> {
                exception.message ?: "Estado inválido de la aplicación."
            }
            
            else -> {
                exception.message?.takeIf { it.isNotBlank() } ?: "Error desconocido. Inténtalo de nuevo."
            }
        }
    }
    
    /**
     * Uses the same branch order as getErrorMessage. For example, a 404 HttpException gives
     * HTTP_404, and an UnknownHostException gives NO_HOST rather than IO_ERROR.
     */
    fun getErrorCode(exception: Throwable): String {
        return when (exception) {
            is HttpException -> "HTTP_${exception.code()}"
            is SocketTimeoutException -> "TIMEOUT"
            is UnknownHostException -> "NO_HOST"
            is IOException -> "IO_ERROR"
            is IllegalArgumentException -> "INVALID_ARGUMENT"
            is IllegalStateException -> "INVALID_STATE"
            else -> "UNKNOWN_ERROR"
        }
    }
    
    fun isNetworkError(exception: Throwable): Boolean {
        return when (exception) {
            is SocketTimeoutException,
            is UnknownHostException,
            is IOException -> true
            is HttpException -> {
                // Only 5xx responses count as network errors here; any 4xx status returns false.
                exception.code() in 500..599
            }
            else -> false
        }
    }
    
    fun isAuthError(exception: Throwable): Boolean {
        return exception is HttpException && exception.code() in listOf(401, 403)
    }
    
    /**
     * IllegalArgumentException is counted as a client error alongside any 4xx status.
     */
    fun isClientError(exception: Throwable): Boolean {
        return when (exception) {
            is HttpException -> {
                exception.code() in 400..499
            }
            is IllegalArgumentException -> true
            else -> false
        }
    }
    
    fun isServerError(exception: Throwable): Boolean {
        return exception is HttpException && exception.code() in 500..599
    }
    
    /**
     * UnknownHostException, as an IOException, is also retryable here. Status 504 is retried even
     * though getErrorMessage gives it only the generic server text.
     */
    fun isRetryableError(exception: Throwable): Boolean {
        return when (exception) {
            is SocketTimeoutException,
            is IOException -> true
            is HttpException -> {
                // Retry for server errors and some client errors
                exception.code() in listOf(408, 429, 500, 502, 503, 504)
            }
            else -> false
        }
    }
    
    /**
     * Starts from a base chosen by type and status, then doubles it for each attempt after the
     * first. A 429 gives 5000, 10000 and 20000 ms for attempts 1 to 3; attempt 4 would be 40000
     * but is capped at 30000. An attemptNumber of 0 yields half the base.
     */
    fun getRetryDelay(exception: Throwable, attemptNumber: Int): Long {
        val baseDelay = when (exception) {
            is HttpException -> {
                when (exception.code()) {
                    429 -> 5000L // Rate limited - wait longer
                    408 -> 2000L // Timeout - short wait
                    else -> 1000L
                }
            }
            is SocketTimeoutException -> 3000L // Network timeout
            is IOException -> 2000L // Network error
            else -> 1000L
        }
        
        // Exponential backoff
        val exponentialDelay = (baseDelay * 2.0.pow((attemptNumber - 1).toDouble())).toLong()
        return exponentialDelay.coerceAtMost(30000L) // Max 30 seconds
    }
    
    /**
     * The first matching check picks the label and the log level. For example, a 401 HttpException
     * is not a network error and is logged as an auth error at warn level, while an
     * IllegalStateException matches no check and is logged as unknown at error level.
     */
    fun logError(exception: Throwable, context: String? = null) {
        val message = if (context != null) {
            "$context: ${exception.message}"
        } else {
            exception.message
        }
        
        when {
            isNetworkError(exception) -> Timber.w(exception, "Network error: $message")
            isAuthError(exception) -> Timber.w(exception, "Auth error: $message")
            isClientError(exception) -> Timber.w(exception, "Client error: $message")
            isServerError(exception) -> Timber.e(exception, "Server error: $message")
            else -> Timber.e(exception, "Unknown error: $message")
        }
    }
}
