package com.brivetor.android.core.streaming

import com.brivetor.android.presentation.components.player.VideoQuality
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Parser para extraer información de calidad de streams M3U8 y MPD
 */
@Singleton
class StreamQualityParser @Inject constructor() {

    /**
     * Parsea manifiesto de stream y extrae qualities disponibles
     */
    suspend fun parseStreamQualities(streamUrl: String): List<VideoQuality> = withContext(Dispatchers.IO) {
        try {
            Timber.d("Parsing stream qualities for: $streamUrl")

            when {
                // The format is chosen by a substring anywhere in the URL, including the query,
                // and M3U8 is tested first. A URL containing both ".m3u8" and ".mpd" is parsed as
                // M3U8.
                streamUrl.contains(".m3u8", ignoreCase = true) -> {
                    parseM3U8Qualities(streamUrl)
                }
                streamUrl.contains(".mpd", ignoreCase = true) -> {
                    parseMPDQualities(streamUrl)
                }
                else -> {
                    Timber.w("Unknown stream format, returning default quality")
                    listOf(createDefaultQuality())
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse stream qualities")
            // Every path returns at least the Auto entry, so callers never receive an empty list.
            listOf(createDefaultQuality())
        }
    }

    /**
     * Parsea manifiesto M3U8
     */
    private suspend fun parseM3U8Qualities(streamUrl: String): List<VideoQuality> = withContext(Dispatchers.IO) {
        try {
            val manifestContent = downloadManifest(streamUrl)
            val qualities = mutableListOf<VideoQuality>()

            // Siempre agregar "Auto" como primera opción
            qualities.add(VideoQuality(id = "auto", label = "Auto", resolution = "Automático", isAuto = true))

            // Splitting on "\n" and then trimming each line also handles CRLF manifests, because
            // the trailing '\r' is removed.
            val lines = manifestContent.split("\n")
            var i = 0

            while (i < lines.size) {
                val line = lines[i].trim()

                when {
                    // Buscar STREAM-INF (master playlist)
                    line.startsWith("#EXT-X-STREAM-INF:") -> {
                        val streamInfo = parseStreamInfo(line)
                        // The variant URI must be the line directly after the tag. A blank or '#'
                        // line there means no entry is added for this tag.
                        val variantUrl = if (i + 1 < lines.size) lines[i + 1].trim() else ""

                        if (variantUrl.isNotEmpty() && !variantUrl.startsWith("#")) {
                            // The id comes from the list size before adding. Because Auto sits at
                            // index 0, the first variant is "quality_1". Ids follow parse order,
                            // not sorted order. Without RESOLUTION the label is kbps, so
                            // BANDWIDTH=2500000 gives "2500k".
                            val quality = VideoQuality(
                                id = "quality_${qualities.size}",
                                label = streamInfo.resolution ?: "${streamInfo.bandwidth / 1000}k",
                                resolution = streamInfo.resolution ?: "Desconocido",
                                bandwidth = streamInfo.bandwidth
                            )
                            qualities.add(quality)
                        }
                        // This advances past the tag and the line after it, whether or not a
                        // variant was added.
                        i += 2 // Saltar la siguiente línea (URL)
                    }
                    else -> i++
                }
            }

            // Ordenar por calidad (mayor bandwidth primero, Auto siempre primero)
            val sortedQualities = qualities.filter { !it.isAuto }
                .sortedByDescending { it.bandwidth ?: 0L }

            Timber.d("Found ${sortedQualities.size} M3U8 quality variants")

            // Combinar auto + qualities ordenadas
            listOf(qualities.first()) + sortedQualities

        } catch (e: Exception) {
            Timber.e(e, "Failed to parse M3U8 manifest")
            listOf(createDefaultQuality())
        }
    }

    /**
     * Parsea manifiesto MPD (DASH)
     * Solo procesa el AdaptationSet principal de video y ignora Trick Mode
     */
    private suspend fun parseMPDQualities(streamUrl: String): List<VideoQuality> = withContext(Dispatchers.IO) {
        try {
            val manifestContent = downloadManifest(streamUrl)
            val qualities = mutableListOf<VideoQuality>()

            // Agregar "Auto" como primera opción
            qualities.add(VideoQuality(id = "auto", label = "Auto", resolution = "Automático", isAuto = true))

            // Extraer solo el bloque del AdaptationSet de video principal
            val mainVideoAdaptationSet = extractMainVideoAdaptationSet(manifestContent)

            if (mainVideoAdaptationSet.isNotEmpty()) {
                Timber.d("Found main video AdaptationSet, parsing representations...")

                // Regex para parsear representations del bloque de video principal
                val repTagRegex = Regex("(?is)<Representation\\b[^>]*/?>")
                val repTags = repTagRegex.findAll(mainVideoAdaptationSet)
                for (match in repTags) {
                    val tag = match.value

                    fun attr(name: String): String? {
                        // Only double-quoted, all-digit values match, so "1e6" or single quotes
                        // give null. The leading \b keeps "width" from matching inside
                        // "bandwidth".
                        val rx = Regex("\\b$name\\s*=\\s*\"\\s*(\\d+)\\s*\"", RegexOption.IGNORE_CASE)
                        return rx.find(tag)?.groupValues?.get(1)
                    }

                    val bandwidth = attr("bandwidth")?.toLongOrNull() ?: 0L
                    // Representations with a missing, zero or unparsable bandwidth are dropped, so
                    // each listed entry has a positive bandwidth to sort by.
                    if (bandwidth <= 0L) continue

                    val width = attr("width")?.toIntOrNull() ?: 0
                    val height = attr("height")?.toIntOrNull() ?: 0

                    // For example, 1920x1080 gives "1920x1080". With no dimensions, bandwidth
                    // 3000000 gives "3000k".
                    val resolution = if (width > 0 && height > 0) "${width}x${height}" else "${bandwidth / 1000}k"
                    // The label depends only on height. Height 0 yields "Auto" even though isAuto
                    // stays false.
                    val qualityLabel = getQualityLabel(width, height)

                    val quality = VideoQuality(
                        id = "quality_${qualities.size}",
                        label = qualityLabel,
                        resolution = resolution,
                        bandwidth = bandwidth
                    )
                    qualities.add(quality)
                    Timber.d("Added quality: ${quality.label} (${quality.resolution}) - ${bandwidth}bps")
                }
            } else {
                // This scans every Representation in the document, whatever its AdaptationSet. Any
                // tag with a positive bandwidth and height is therefore listed.
                Timber.w("No main video AdaptationSet found, falling back to simple parsing")

                // Fallback: parsear todas las Representation del manifiesto
                val repTagRegex = Regex("(?is)<Representation\\b[^>]*/?>")
                val repTags = repTagRegex.findAll(manifestContent)
                for (match in repTags) {
                    val tag = match.value

                    fun attr(name: String): String? {
                        val rx = Regex("\\b$name\\s*=\\s*\"\\s*(\\d+)\\s*\"", RegexOption.IGNORE_CASE)
                        return rx.find(tag)?.groupValues?.get(1)
                    }

                    val bandwidth = attr("bandwidth")?.toLongOrNull() ?: 0L
                    if (bandwidth <= 0L) continue

                    val width = attr("width")?.toIntOrNull() ?: 0
                    val height = attr("height")?.toIntOrNull() ?: 0
                    if (height <= 0) continue

                    val resolution = if (width > 0 && height > 0) "${width}x${height}" else "${bandwidth / 1000}k"
                    val qualityLabel = getQualityLabel(width, height)

                    val quality = VideoQuality(
                        id = "quality_${qualities.size}",
                        label = qualityLabel,
                        resolution = resolution,
                        bandwidth = bandwidth
                    )
                    qualities.add(quality)
                }
            }

            // Ordenar por calidad (mayor bandwidth primero)
            val sortedQualities = qualities.filter { !it.isAuto }
                .sortedByDescending { it.bandwidth ?: 0L }

            Timber.d("Found ${sortedQualities.size} MPD quality representations")

            // Combinar auto + qualities ordenadas
            listOf(qualities.first()) + sortedQualities

        } catch (e: Exception) {
            Timber.e(e, "Failed to parse MPD manifest")
            listOf(createDefaultQuality())
        }
    }

    /**
     * Descarga contenido del manifiesto
     */
    private fun downloadManifest(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // Connect and read each allow 10 seconds. A timeout throws, and the caller's catch turns
        // that into the Auto-only list.
        connection.connectTimeout = 10000
        connection.readTimeout = 10000

        // InputStreamReader with no charset argument decodes using the platform default charset.
        return connection.inputStream.use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                reader.readText()
            }
        }
    }

    /**
     * Parsea información de stream del tag EXT-X-STREAM-INF
     */
    private fun parseStreamInfo(line: String): StreamInfo {
        val bandwidthMatch = Regex("BANDWIDTH=(\\d+)").find(line)
        val resolutionMatch = Regex("RESOLUTION=(\\d+x\\d+)").find(line)

        // A missing BANDWIDTH becomes 0, so that variant sorts after all others.
        val bandwidth = bandwidthMatch?.groupValues?.get(1)?.toLongOrNull() ?: 0L
        val resolution = resolutionMatch?.groupValues?.get(1)

        return StreamInfo(bandwidth, resolution)
    }

    /**
     * Determina label de calidad basado en resolución
     */
    private fun getQualityLabel(width: Int, height: Int): String {
        return when {
            // Thresholds are lower bounds on height. For example, 1920x1088 is labelled "1080p
            // FHD" and 1280x700 is "480p SD".
            height >= 2160 -> "4K UHD"
            height >= 1440 -> "1440p QHD"
            height >= 1080 -> "1080p FHD"
            height >= 720 -> "720p HD"
            height >= 480 -> "480p SD"
            height >= 360 -> "360p"
            height >= 240 -> "240p"
            else -> "Auto"
        }
    }

    /**
     * Crea calidad por defecto
     */
    private fun createDefaultQuality(): VideoQuality {
        // This is the same Auto entry that each parser puts first.
        return VideoQuality(id = "auto", label = "Auto", resolution = "Automático", isAuto = true)
    }

    /**
     * Extrae el bloque del AdaptationSet de video principal de la MPD
     * Ignora completamente el AdaptationSet de Trick Mode
     */
    private fun extractMainVideoAdaptationSet(mpdContent: String): String {
        try {
            // Regex para encontrar todos los AdaptationSet
            val adaptationSetRegex = Regex("(?is)<AdaptationSet([^>]*)>(.*?)</AdaptationSet>")
            val adaptationSets = adaptationSetRegex.findAll(mpdContent)

            var firstVideoContent: String? = null

            for (match in adaptationSets) {
                val attributes = match.groupValues[1]
                val content = match.groupValues[2]

                // Verificar si es un AdaptationSet de video
                val isVideo = Regex("contentType\\s*=\\s*\"\\s*video", RegexOption.IGNORE_CASE).containsMatchIn(attributes) ||
                        Regex("mimeType\\s*=\\s*\"\\s*video/", RegexOption.IGNORE_CASE).containsMatchIn(attributes)

                // A set counts as video when contentType starts with "video" or mimeType starts
                // with "video/". Other sets are never returned.
                if (isVideo) {
                    // Verificar si es Trick Mode (debe ser ignorado)
                    val isTrickMode = Regex("mode\\s*=\\s*\"\\s*trik", RegexOption.IGNORE_CASE).containsMatchIn(attributes)

                    // También verificar si tiene Role value="trick"
                    val hasTrickRole = Regex("<Role[^>]*value\\s*=\\s*\"\\s*trick", RegexOption.IGNORE_CASE).containsMatchIn(content)

                    if (!isTrickMode && !hasTrickRole) {
                        // Verificar si es el video principal (tiene Role value="main")
                        val hasMainRole = Regex("<Role[^>]*value\\s*=\\s*\"\\s*main\\s*\"", RegexOption.IGNORE_CASE).containsMatchIn(content)

                        // A non-trick video set with Role value="main" wins immediately, even if
                        // earlier video sets were seen.
                        if (hasMainRole) {
                            Timber.d("Successfully extracted main video AdaptationSet (role=main)")
                            return content
                        }
                        // Only the first non-trick video set is kept as the fallback. Later sets
                        // without a main role are ignored.
                        if (firstVideoContent == null) {
                            // Guardar el primer video que no sea trick como fallback
                            firstVideoContent = content
                        }
                    }
                }
            }

            // Si no encontramos uno con role="main", usar el primer video no-trick
            if (firstVideoContent != null) {
                Timber.d("Using first video AdaptationSet (no explicit role=main)")
                return firstVideoContent
            } else {
                Timber.w("No suitable video AdaptationSet found")
            }

            // An empty string means no usable set was found, and the caller then scans the whole
            // manifest.
            return ""

        } catch (e: Exception) {
            Timber.e(e, "Error extracting main video AdaptationSet")
            return ""
        }
    }

    /**
     * Clase para almacenar información de stream
     */
    private data class StreamInfo(
        val bandwidth: Long,
        val resolution: String?
    )
}
