// Media of the backend stand-in (stubs/): the sine-tone WAV streams, solid-colour PNG posters and the
// update package it generates itself, served with HTTP Range support.
package com.brivetor.stubs

import com.sun.net.httpserver.HttpExchange
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

internal object Media {
    private const val RATE = 8000
    const val TONE_SECONDS = 20
    private val cache = ConcurrentHashMap<String, ByteArray>()

    /** 16-bit mono PCM WAV: a tone whose pitch follows the id, so each item sounds its own. */
    fun wav(id: Long): ByteArray = cache.getOrPut("wav$id") {
        val hz = 220.0 + (id % 12) * 40
        val samples = RATE * TONE_SECONDS
        val data = samples * 2
        val out = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
        out.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2)
            .putShort(2).putShort(16)
        out.put("data".toByteArray()).putInt(data)
        for (i in 0 until samples) out.putShort((sin(2 * PI * hz * i / RATE) * 8000).toInt().toShort())
        out.array()
    }

    /** A solid-colour PNG; the hue follows the id, posters are portrait, logos and backdrops wide. */
    fun png(kind: String, id: Long): ByteArray = cache.getOrPut("$kind$id") {
        val (w, h) = if (kind == "poster") 120 to 180 else 160 to 90
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.getHSBColor((id * 37 % 360) / 360f, 0.55f, if (kind == "backdrop") 0.45f else 0.8f)
        g.fillRect(0, 0, w, h)
        g.dispose()
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** The update package that app/version names: a ZIP, as an APK is, holding a note of the version (not installable). */
    fun apk(v: AppVersion): ByteArray = cache.getOrPut("apk${v.versionCode}") {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("stand-in-update.txt"))
            zip.write("Stand-in update package ${v.version} (${v.versionCode})\n${v.releaseNotes.orEmpty()}\n".toByteArray())
            zip.closeEntry()
        }
        out.toByteArray()
    }

    /** Sends [bytes] honouring a single "bytes=a-b", "bytes=a-" or "bytes=-n" Range header. */
    fun send(ex: HttpExchange, bytes: ByteArray, type: String) {
        val total = bytes.size.toLong()
        var from = 0L
        var to = total - 1
        var status = 200
        val range = ex.requestHeaders.getFirst("Range")
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        ex.responseHeaders.add("Content-Type", type)
        if (range != null && range.startsWith("bytes=") && !range.contains(',')) {
            val (a, b) = range.removePrefix("bytes=").split("-", limit = 2).map { it.trim() }
            if (a.isEmpty()) from = maxOf(0, total - (b.toLongOrNull() ?: 0)) else {
                from = a.toLongOrNull() ?: 0
                if (b.isNotEmpty()) to = minOf(to, b.toLongOrNull() ?: to)
            }
            if (from >= total || from > to) {
                ex.responseHeaders.add("Content-Range", "bytes */$total")
                ex.sendResponseHeaders(416, -1)
                ex.close()
                return
            }
            status = 206
            ex.responseHeaders.add("Content-Range", "bytes $from-$to/$total")
        }
        val length = to - from + 1
        val head = ex.requestMethod == "HEAD"
        ex.sendResponseHeaders(status, if (head) -1 else length)
        if (!head) ex.responseBody.use { it.write(bytes, from.toInt(), length.toInt()) }
        ex.close()
    }
}
