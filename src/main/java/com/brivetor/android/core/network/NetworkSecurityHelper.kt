package com.brivetor.android.core.network

import android.content.Context
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import timber.log.Timber

/**
 * Helper para determinar si una URL probablemente necesite tráfico en cleartext
 * y para proporcionar información sobre posibles problemas de red
 */
@Singleton
class NetworkSecurityHelper @Inject constructor(private val context: Context) {
    
    companion object {
        private const val TAG = "NetworkSecurityHelper"
        
        // Rangos IP comunes donde se alojan servidores IPTV
        private val COMMON_IPTV_IP_RANGES = listOf(
            "92.247.236.",
            "185.59.222.",
            "37.187.7.",
            "51.68.",
            "149.202.",
            "151.80.",
            "178.32.",
            "188.165.",
            "195.154.",
            "212.129."
        )
        
        // Endpoint global para DoH (DNS over HTTPS). Si se setea, se usa por defecto
        // en configureOkHttpClientBuilder.
        private var globalDoHEndpoint: String? = null

        /**
         * This is shared by every instance. It only affects builders configured after the call,
         * not ones already built.
         */
        fun setGlobalDoHEndpoint(endpoint: String?) {
            globalDoHEndpoint = endpoint
            Timber.d("NetworkSecurityHelper: Global DoH endpoint set to: $endpoint")
        }

        /**
         * Configura (opcional) el Dns de un OkHttpClient.Builder para usar DNS-over-HTTPS.
         * Si `dohEndpoint` es null o vacío se intentará usar el endpoint global previamente seteado.
         */
        fun configureOkHttpClientBuilder(builder: OkHttpClient.Builder, dohEndpoint: String? = null) {
            // A blank argument counts as absent and falls back to the global endpoint. If both are
            // null, the builder is returned untouched and keeps whatever Dns it already had.
            val effective = dohEndpoint?.ifBlank { null } ?: globalDoHEndpoint ?: return
            try {
                // Creamos un cliente auxiliar que use el DNS del sistema para realizar
                // las peticiones DoH y evitar depender de la propia resolución custom.
                val dohClient = OkHttpClient.Builder()
                    .dns(Dns.SYSTEM)
                    .build()

                // The helper client resolves the DoH server itself through Dns.SYSTEM, so that
                // lookup never re-enters this resolver.
                builder.dns(DoHOkHttpDns(dohClient, effective))
                Timber.d("NetworkSecurityHelper: Configured OkHttpClient.Builder to use DoH endpoint: $effective")
            } catch (e: Exception) {
                // On failure the builder keeps its previous Dns and the call does not throw.
                Timber.w(e, "NetworkSecurityHelper: Failed to configure DoH on OkHttp builder: ${e.message}")
            }
        }

        // Custom Dns implementation that queries a DoH JSON endpoint
        private class DoHOkHttpDns(private val client: OkHttpClient, private val dohUrl: String) : Dns {
            /**
             * DoH runs first. A bad URL, a non-2xx reply, an empty body, unparsable JSON or no
             * usable answers all fall through to system DNS. UnknownHostException is thrown only
             * when both fail, since OkHttp's Dns contract expects that exception rather than an
             * empty list.
             */
            override fun lookup(hostname: String): List<InetAddress> {
                try {
                    // Construir consulta DoH (application/dns-json)
                    val httpUrl = (dohUrl.toHttpUrlOrNull()?.newBuilder()
                        ?.addQueryParameter("name", hostname)
                        ?.addQueryParameter("type", "A")
                        ?.build()) ?: throw UnknownHostException("Invalid DoH URL: $dohUrl")

                    val req = Request.Builder()
                        .url(httpUrl)
                        .addHeader("Accept", "application/dns-json")
                        .get()
                        .build()

                    // Using use closes the response, so the connection is released even when an
                    // exception is thrown inside.
                    client.newCall(req).execute().use { resp ->
                        if (!resp.isSuccessful) {
                            Timber.w("DoH query failed for $hostname: HTTP ${resp.code}")
                            // This exception is caught by the outer handler below, which logs it
                            // and proceeds to the system fallback.
                            throw UnknownHostException("DoH query failed: ${resp.code}")
                        }
                        val body = resp.body?.string() ?: ""
                        if (body.isBlank()) throw UnknownHostException("Empty DoH response for $hostname")

                        try {
                            val json = JSONObject(body)
                            // Buscar "Answer" array con entradas que tengan "data" IP
                            val answers = if (json.has("Answer")) json.getJSONArray("Answer") else null
                            val addresses = mutableListOf<InetAddress>()
                            if (answers != null) {
                                for (i in 0 until answers.length()) {
                                    val obj = answers.getJSONObject(i)
                                    if (obj.has("data")) {
                                        val ipStr = obj.getString("data")
                                        // Entries that getByName rejects are dropped one at a
                                        // time, so a single bad entry does not discard the rest.
                                        try {
                                            val addr = InetAddress.getByName(ipStr)
                                            addresses.add(addr)
                                        } catch (e: Exception) {
                                            // ignore invalid entries
                                        }
                                    }
                                }
                                // An empty list is never returned from the DoH path.
                                if (addresses.isNotEmpty()) return addresses
                            }
                        } catch (e: Exception) {
                            Timber.w(e, "NetworkSecurityHelper: Failed to parse DoH response JSON for $hostname")
                        }
                    }
                } catch (e: Exception) {
                    Timber.w(e, "NetworkSecurityHelper: DoH lookup failed for $hostname: ${e.message}")
                }

                // Fallback: intentar resolución usando el DNS del sistema
                try {
                    val sys = Dns.SYSTEM.lookup(hostname)
                    if (sys.isNotEmpty()) return sys
                } catch (e: Exception) {
                    Timber.w(e, "NetworkSecurityHelper: System DNS fallback failed for $hostname: ${e.message}")
                }

                throw UnknownHostException("Failed to resolve host: $hostname")
            }
        }
    }
    
    /**
     * Determina si una URL probablemente sea objeto de bloqueos de cleartext
     * debido a su estructura (IP directa, no dominio conocido, etc.)
     */
    fun isLikelyCleartextUrl(url: String): Boolean {
        return try {
            // An unknown scheme or malformed URL throws here and yields false.
            val urlObj = URL(url)
            // Only http URLs can be flagged; https and other schemes always return false.
            if (urlObj.protocol.equals("http", ignoreCase = true)) {
                // Verificar si es una IP en rango común
                val host = urlObj.host
                if (isIpInCommonRange(host)) {
                    Timber.d("NetworkSecurityHelper: URL $url is likely to have cleartext issues (IP: $host)")
                    return true
                }
                
                // Verificar si el dominio no es uno de los dominios conocidos seguros
                if (isNonStandardDomain(host)) {
                    Timber.d("NetworkSecurityHelper: URL $url might have cleartext issues (domain: $host)")
                    return true
                }
            }
            false
        } catch (e: Exception) {
            Timber.w("NetworkSecurityHelper: Error checking URL $url: ${e.message}")
            false
        }
    }
    
    /**
     * Verifica si la IP está en un rango común utilizado por servidores IPTV
     */
    private fun isIpInCommonRange(host: String): Boolean {
        // Verificar si es una dirección IP válida
        val ipPattern = Regex("""\d+\.\d+\.\d+\.\d+""")
        if (!ipPattern.matches(host)) return false
        
        // Verificar si está en alguno de los rangos comunes
        return COMMON_IPTV_IP_RANGES.any { range ->
            host.startsWith(range)
        }
    }
    
    /**
     * Verifica si el dominio no es uno de los dominios comunes bien conocidos
     * Los dominios no conocidos son más propensos a problemas de cleartext
     */
    private fun isNonStandardDomain(host: String): Boolean {
        // Lista de dominios comúnmente conocidos que no deberían tener problemas
        val wellKnownDomains = listOf(
            "youtube.com",
            "google.com", 
            "facebook.com",
            "twitter.com",
            "netflix.com",
            "amazon.com",
            "microsoft.com",
            "apple.com",
            "clarovideo.com",
            "hulu.com",
            "disney.com"
        )
        
        // This is a suffix match, so "m.youtube.com" counts as well-known.
        return !wellKnownDomains.any { domain -> 
            host.endsWith(domain) 
        }
    }
    
    /**
     * Proporciona los encabezados recomendados para evitar problemas de red
     */
    fun getRecommendedHeaders(): Map<String, String> {
        return mapOf(
            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Safari/537.36",
            "Accept" to "*/*",
            "Accept-Language" to "en,es;q=0.9",
            "Connection" to "keep-alive",
            "Cache-Control" to "no-cache"
        )
    }
    
    /**
     * Logea información útil sobre la URL para diagnóstico de problemas de red
     */
    fun logNetworkSecurityInfo(url: String) {
        try {
            val urlObj = URL(url)
            Timber.d("NetworkSecurityHelper: Analyzing URL: $url")
            Timber.d("NetworkSecurityHelper: Protocol: ${urlObj.protocol}")
            Timber.d("NetworkSecurityHelper: Host: ${urlObj.host}")
            // This is -1 when the URL has no explicit port.
            Timber.d("NetworkSecurityHelper: Port: ${urlObj.port}")
            // This call logs its own verdict as well.
            Timber.d("NetworkSecurityHelper: Is likely cleartext issue: ${isLikelyCleartextUrl(url)}")
        } catch (e: Exception) {
            Timber.w("NetworkSecurityHelper: Error analyzing URL $url: ${e.message}")
        }
    }
    
    /**
     * Extrae la IP del host desde la URL si está en formato IP
     */
    fun extractIpFromUrl(url: String): String? {
        return try {
            val urlObj = URL(url)
            val host = urlObj.host
            // The same digits-only pattern is used, so IPv6 hosts return null.
            if (host.matches(Regex("""\d+\.\d+\.\d+\.\d+"""))) {
                host
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w("NetworkSecurityHelper: Error extracting IP from URL $url: ${e.message}")
            null
        }
    }
}
