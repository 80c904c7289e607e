package com.brivetor.android.core.security

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * Manager centralizado para el User-Agent
 * Gestiona el User-Agent actual sin regeneración dinámica
 */
@Singleton
class DynamicUserAgentManager @Inject constructor(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {

    // Extensiones para DataStore
    private val Context.userAgentDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_agent_prefs")
    
    // Estado del User-Agent actual (en memoria para acceso rápido)
    private val currentUserAgent = AtomicReference<String?>(null)
    
    private val renewalMutex = Mutex()

    private var isRenewing: AtomicReference<Boolean> = AtomicReference(false)
    
    companion object {
        private const val USER_AGENT_VALIDITY_MS = Long.MAX_VALUE

        // Preferencias
        private val USER_AGENT_KEY = stringPreferencesKey("dynamic_user_agent")
        private val LAST_UPDATE_KEY = stringPreferencesKey("user_agent_last_update")
    }


    /**
     * Inicializa el manager, la generación inicial debe ser cargado con el usuario
     */
    fun initialize(userAgent: String) {
        Timber.d("🔐 Initializing Dynamic User-Agent Manager")
        // Memory is set before the launched save runs, so getCurrentUserAgent returns the new
        // value at once, while getUserAgentFlow only sees it after the write completes.
        currentUserAgent.set(userAgent)
        
        // A failed save is only logged; the in-memory value stays set and storage keeps the
        // previous value.
        coroutineScope.launch {
            saveUserAgent(userAgent)
        }
    }
    
    /**
     * Obtiene el User-Agent actual (de memoria)
     * No genera nuevos User-Agents
     */
    fun getCurrentUserAgent(): String? {
      
        return currentUserAgent.get()
    }
    
    /**
     * Obtiene el User-Agent como Flow para observación reactiva
     * No genera nuevos User-Agents
     */
    fun getUserAgentFlow(): Flow<String?> {
        // This reads storage, not memory. distinctUntilChanged drops emissions where only
        // LAST_UPDATE_KEY changed, such as saving the same User-Agent again.
        return context.userAgentDataStore.data.map { preferences ->
            val cached = preferences[USER_AGENT_KEY]        
            cached
        }.distinctUntilChanged()
    }
    
    /**
     * Actualiza el User-Agent cuando se proporciona explícitamente
     */
    fun updateUserAgent(userAgent: String) {
        Timber.d("🔐 Updating User-Agent")
        currentUserAgent.set(userAgent)
        
        coroutineScope.launch {
            saveUserAgent(userAgent)
        }
    }
    
    /**
     * Verifica si necesita renovación
     * Siempre retorna false ya que no hay generación dinámica
     */
    fun needsRenewal(): Boolean {
        return false
    }
    
    /**
     * Guarda el User-Agent en DataStore
     */
    private suspend fun saveUserAgent(userAgent: String) {
        try {
            val currentTime = System.currentTimeMillis()
            context.userAgentDataStore.edit { preferences ->
                preferences[USER_AGENT_KEY] = userAgent
                // Stored as a decimal string, such as "1700000000000", because the key is a string
                // key.
                preferences[LAST_UPDATE_KEY] = currentTime.toString()
            }
            Timber.d("🔐 User-Agent saved to storage at: $currentTime")
        } catch (e: Exception) {
            Timber.e(e, "Error saving User-Agent to storage")
        }
    }
    
    /**
     * Carga el User-Agent desde storage
     */
    suspend fun loadFromStorage(): String? {
        return try {
            val preferences = context.userAgentDataStore.data.first()
            val userAgent = preferences[USER_AGENT_KEY]
            if (userAgent != null) {
                // Only a found value overwrites memory; when nothing is stored, the current
                // in-memory value is left as is.
                currentUserAgent.set(userAgent)
                Timber.d("🔐 Loaded static User-Agent from storage")
                userAgent
            } else {
                Timber.d("🔐 No stored User-Agent found")
                null
            }
        } catch (e: Exception) {
            Timber.e(e, "Error loading User-Agent from storage")
            // A read error returns null, the same as having nothing stored.
            null
        }
    }
    
    /**
     * Limpia el User-Agent almacenado
     */
    suspend fun clear() {
        Timber.d("🔐 Clearing User-Agent")
        // Memory is cleared before storage. If the edit fails, the stored value remains and a
        // later loadFromStorage brings it back.
        currentUserAgent.set(null)
        
        try {
            context.userAgentDataStore.edit { preferences ->
                preferences.remove(USER_AGENT_KEY)
                preferences.remove(LAST_UPDATE_KEY)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error clearing User-Agent from storage")
        }
    }
}
