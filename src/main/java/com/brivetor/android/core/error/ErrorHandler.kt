/*
 * Turns any Throwable into either a Spanish user-facing message or an IPTVException subtype.
 * getErrorMessage logs through Timber first. It then picks the text by type: three app exceptions
 * keep their own message, Retrofit HttpException is chosen by status code, and IOException by
 * subclass. mapException makes the same split but returns exception objects, and it passes
 * IPTVException instances through unchanged. The two paths use separate tables, so the same code
 * can give different text; for example, 401 gives a different message on each path.
 */
package com.brivetor.android.core.error

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import timber.log.Timber

/**
 * Holds no fields, so the single instance Hilt provides carries no state between calls.
 */
@Singleton
class ErrorHandler @Inject constructor() {

    fun getErrorMessage(throwable: Throwable): String {
        // Logs every throwable, including ones with a null message, before the type is checked.
        Timber.e(throwable, "Error occurred: ${throwable.message}")

        // Only three app subtypes are matched here; CacheException, PlayerException,
        // UserException, ValidationException and UnknownException all reach else. A null message
        // falls back to a fixed default per type.
        return when (throwable) {
            is NetworkException -> throwable.message ?: "Error de red"
            is AuthException -> throwable.message ?: "Error de autenticación"
            is ContentException -> throwable.message ?: "Error de contenido"
            is HttpException -> handleHttpException(throwable)
            is IOException -> handleIOException(throwable)
            else -> "Error desconocido. Inténtalo de nuevo."
        }
    }

    private fun handleHttpException(exception: HttpException): String {
        // Only the listed codes get specific text; for example, 504 reaches else and yields "Error
        // de red (504)".
        return when (exception.code()) {
            400 -> "Solicitud inválida. Verifica los datos ingresados."
            401 -> "No autorizado. Inicia sesión nuevamente."
            403 -> "Acceso denegado"
            404 -> "Contenido no encontrado"
            408 -> "Tiempo de espera agotado"
            429 -> "Demasiadas solicitudes. Inténtalo más tarde."
            500 -> "Error del servidor. Inténtalo más tarde."
            502, 503 -> "Servicio no disponible"
            else -> "Error de red (${exception.code()})"
        }
    }

    private fun handleIOException(exception: IOException): String {
        // Known subclasses are checked first; any other IOException gets the general connection
        // message.
        return when (exception) {
            is UnknownHostException -> "Sin conexión a internet"
            is SocketTimeoutException -> "Tiempo de espera agotado"
            else -> "Error de conexión"
        }
    }

    /**
     * Maps Retrofit/HTTP exceptions to our internal IPTVException hierarchy
     */
    fun mapException(throwable: Throwable): IPTVException {
        // IPTVException is checked first, so an already-mapped error comes back unchanged and
        // mapping it twice gives the same result.
        return when (throwable) {
            is IPTVException -> throwable
            is HttpException -> mapHttpException(throwable)
            is IOException -> mapIOException(throwable)
            else -> UnknownException(throwable.message ?: "Error desconocido")
        }
    }

    private fun mapHttpException(exception: HttpException): IPTVException {
        val code = exception.code()
        // The when has no subject so that 5xx can be a range. 500, 502 and 503 all share one
        // message, while 400 or 408 become NetworkException with the code in the text.
        return when {
            code == 401 -> AuthException("Sesión expirada. Inicia sesión nuevamente.")
            code == 403 -> AuthException("Acceso denegado")
            code == 404 -> ContentException("Contenido no encontrado")
            code == 429 -> NetworkException("Demasiadas solicitudes. Inténtalo más tarde.")
            code in 500..599 -> NetworkException("Error del servidor")
            else -> NetworkException("Error de red (${exception.code()})")
        }
    }

    /**
     * Same subclass split as handleIOException, but each text is wrapped in a NetworkException.
     */
    private fun mapIOException(exception: IOException): IPTVException {
        return when (exception) {
            is UnknownHostException -> NetworkException("Sin conexión a internet")
            is SocketTimeoutException -> NetworkException("Tiempo de espera agotado")
            else -> NetworkException("Error de conexión")
        }
    }
}
