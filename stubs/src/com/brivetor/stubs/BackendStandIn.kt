// Backend stand-in (stubs/): a small HTTP server on 127.0.0.1 that replaces the app's backend for
// runs and tests. It answers every endpoint of the app's IPTVApiService and RefreshTokenService
// (paths under /api/) from catalog.json and from state it keeps in memory while it runs, and serves
// the media its replies point at (/media/...), which it generates itself.
package com.brivetor.stubs

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BackendStandIn(private val dataFile: File = File("stubs/catalog.json")) {
    private val json = GsonBuilder().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var base = ""
    var verbose = false

    private lateinit var catalog: Catalog
    private val items = mutableListOf<Item>()
    private val users = mutableListOf<User>()
    private val sessions = HashMap<String, Session>()
    private val refreshSessions = HashMap<String, Session>()
    private val activations = HashMap<String, PendingActivation>()
    private var nextDeviceId = 1

    /** Starts listening on 127.0.0.1; [port] 0 picks a free port. Returns the port in use. */
    fun start(port: Int = 0): Int {
        load()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        executor = Executors.newFixedThreadPool(8) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.executor = executor
        http.createContext("/") { ex -> handle(ex) }
        http.start()
        server = http
        base = "http://127.0.0.1:${http.address.port}"
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    /** Issues a one-time 6-digit code that activates [deviceId] for [username] (auth/device/activate). */
    fun issueActivationCode(username: String, deviceId: String): String = synchronized(this) {
        val user = users.first { it.username == username }
        var code: String
        do code = "%06d".format(random.nextInt(1_000_000)) while (code in activations)
        activations[code] = PendingActivation(user, deviceId, Instant.now().plusSeconds(600))
        if (verbose) println("ACTIVATION_CODE=$code user=$username device=$deviceId")
        code
    }

    private fun load() {
        val reader = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        catalog = reader.fromJson(dataFile.readText(), Catalog::class.java)
        items.clear(); items += catalog.content
        users.clear(); sessions.clear(); refreshSessions.clear(); activations.clear()
        val now = Instant.now()
        for (seed in catalog.users) users += User(seed).apply {
            seed.devices.forEach { devices += Device(nextDeviceId++, it.deviceId, it.deviceName, now, now) }
        }
    }

    // ---------- HTTP plumbing ----------

    private class Reply(val status: Int, val body: Any?)
    private class Halt(val reply: Reply) : Exception()

    private class Call(val ex: HttpExchange, val query: Map<String, String>, val body: JsonObject) {
        val params = HashMap<String, String>()
        lateinit var session: Session
        val user get() = session.user
        fun param(name: String) = params.getValue(name)
        fun str(key: String): String? = body.get(key)?.takeUnless { it.isJsonNull }?.asString
        fun long(key: String): Long? = body.get(key)?.takeUnless { it.isJsonNull }?.asString?.toLongOrNull()
        fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
    }

    private class Route(val method: String, pattern: String, val open: Boolean, val run: (Call) -> Reply) {
        val parts = pattern.split('/')
        fun match(method: String, path: List<String>, call: () -> Call): Call? {
            if (method != this.method || path.size != parts.size) return null
            val found = HashMap<String, String>()
            for ((p, s) in parts.zip(path)) if (p.startsWith("{")) found[p.trim('{', '}')] = s else if (p != s) return null
            return call().also { it.params += found }
        }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        try {
            if (path.startsWith("/media/")) return media(ex, path.removePrefix("/media/").split('/'))
            val reply = synchronized(this) { api(ex, path) }
            if (verbose) println("${ex.requestMethod} ${ex.requestURI} -> ${reply.status}")
            val bytes = if (reply.body == null) ByteArray(0) else json.toJson(reply.body).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            if (verbose) e.printStackTrace()
        } finally {
            ex.close()
        }
    }

    private fun api(ex: HttpExchange, path: String): Reply = try {
        if (!path.startsWith("/api/")) throw Halt(error(404, "not_found", "Unknown path $path"))
        val segments = path.removePrefix("/api/").trimEnd('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val call by lazy {
            val text = ex.requestBody.readBytes().decodeToString()
            val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject()
            Call(ex, query, body)
        }
        var matched: Pair<Route, Call>? = null
        for (r in routes) { matched = r.match(ex.requestMethod, segments) { call }?.let { r to it }; if (matched != null) break }
        val (route, c) = matched ?: throw Halt(error(404, "not_found", "No endpoint ${ex.requestMethod} /api/${segments.joinToString("/")}"))
        if (!route.open) c.session = authenticate(ex.requestHeaders.getFirst("Authorization"))
        route.run(c)
    } catch (h: Halt) {
        h.reply
    } catch (e: Exception) {
        error(500, "internal_error", e.toString())
    }

    private fun error(status: Int, code: String, message: String, extra: Map<String, Any?> = emptyMap()) =
        Reply(status, mapOf("success" to false, "error" to message, "code" to code, "message" to message) + extra)

    private fun ok(message: String, extra: Map<String, Any?> = emptyMap()) =
        Reply(200, mapOf("success" to true, "message" to message) + extra)

    private fun fail(status: Int, code: String, message: String): Nothing = throw Halt(error(status, code, message))

    private fun authenticate(header: String?): Session {
        val token = header?.removePrefix("Bearer ")?.trim()
        val s = sessions[token] ?: fail(401, "invalid_token", "Missing or unknown access token")
        if (s.disconnected) fail(401, "device_disconnected", "This device was removed from the account")
        if (Instant.now().isAfter(s.expiresAt)) fail(401, "token_expired", "Access token expired")
        return s
    }

    private fun newSession(user: User, deviceId: String?): Session {
        val s = Session(user, deviceId, "rt_" + hex())
        refreshSessions[s.refresh] = s
        renew(s)
        return s
    }

    private fun renew(s: Session) {
        sessions.remove(s.access)
        s.access = "at_" + hex()
        s.expiresAt = Instant.now().plusSeconds(catalog.accessTokenTtlSeconds)
        sessions[s.access] = s
    }

    private fun hex() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    // ---------- Routes ----------

    private val routes = listOf(
        Route("POST", "auth/login", true, ::login),
        Route("POST", "auth/refresh", true, ::refresh),
        Route("POST", "auth/device/activate", true, ::activate),
        Route("POST", "auth/logout", false) { c -> sessions.remove(c.session.access); refreshSessions.remove(c.session.refresh); ok("Logged out") },
        Route("GET", "user/profile", false) { c -> Reply(200, profileJson(c.user)) },
        Route("PUT", "user/profile", false, ::updateProfile),
        Route("PUT", "user/profile/password", false, ::changePassword),
        Route("GET", "devices", false) { c -> Reply(200, mapOf("devices" to c.user.devices.map { deviceJson(it, c) }, "max_devices" to c.user.maxDevices)) },
        Route("GET", "user/devices", false) { c ->
            val list = c.user.devices.map { deviceJson(it, c) }
            Reply(200, mapOf("success" to true, "data" to list, "devices" to list, "message" to "${list.size} devices"))
        },
        Route("GET", "user/device-status", false, ::deviceStatus),
        Route("POST", "devices", false, ::registerDevice),
        Route("DELETE", "devices/{id}", false, ::removeDevice),
        Route("GET", "content/categories", false) { Reply(200, catalog.categories.map(::categoryJson)) },
        Route("GET", "delivery/content/category/{id}", false, ::contentByCategory),
        Route("GET", "delivery/content/search", false, ::search),
        Route("GET", "content/{id}", false) { c -> Reply(200, detailsJson(item(c.param("id")))) },
        Route("GET", "content/{id}/stream", false) { c -> Reply(200, streamJson(item(c.param("id")))) },
        Route("GET", "movies", false) { c -> Reply(200, page(items.filter { it.type == "movie" }.sortedByDescending { it.createdAt }, c).map(::itemJson)) },
        Route("GET", "series", false) { c -> Reply(200, page(items.filter { it.type == "series" }, c).map(::itemJson)) },
        Route("GET", "series/{id}", false) { c -> Reply(200, seriesJson(series(c.param("id")), c.user)) },
        Route("GET", "series/{id}/seasons", false) { c -> val s = series(c.param("id")); Reply(200, s.seasons.map { seasonDetailsJson(s, it) }) },
        Route("GET", "series/by-content/{id}", false) { c -> Reply(200, seriesJson(item(c.param("id")).takeIf { it.type == "series" } ?: fail(404, "not_found", "Not a series"), c.user)) },
        Route("GET", "episodes/season/{id}", false, ::seasonEpisodes),
        Route("GET", "episodes/{id}", false) { c -> Reply(200, episodeDetailsJson(episode(c.param("id")), c.user)) },
        Route("GET", "episodes/{id}/stream", false) { c -> Reply(200, episodeStreamJson(episode(c.param("id")))) },
        Route("GET", "user/favorites", false, ::favorites),
        Route("POST", "user/favorites/{id}", false) { c -> val i = item(c.param("id")); if (c.user.favorites.add(i.id)) ok("Added to favourites") else ok("Already in favourites") },
        Route("DELETE", "user/favorites/{id}", false) { c ->
            if (c.user.favorites.remove(c.param("id").toLongOrNull())) ok("Removed from favourites") else fail(404, "not_found", "Not in favourites")
        },
        Route("GET", "user/history", false, ::history),
        Route("GET", "user/continue-watching", false, ::continueWatching),
        Route("GET", "user/progress/{id}", false, ::progress),
        Route("POST", "user/progress", false, ::saveProgress),
        Route("GET", "tv/categories", false) { Reply(200, channels().mapNotNull { it.channelCategory }.distinct()) },
        Route("GET", "tv/channels", false, ::tvChannels),
        Route("GET", "tv/epg", false, ::epg),
        Route("GET", "tv/epg/{id}", false, ::channelEpg),
        Route("GET", "app/version", false, ::version),
        Route("POST", "admin/ingest/scan-folder", false) { c -> Reply(200, scanFolder(c)) },
    )

    // ---------- Auth and devices ----------

    private fun login(c: Call): Reply {
        val name = c.str("username")
        val password = c.str("password")
        if (name.isNullOrBlank() || password.isNullOrBlank()) fail(400, "missing_credentials", "Username and password are required")
        val user = users.find { it.username == name && it.password == password } ?: fail(401, "invalid_credentials", "Invalid username or password")
        val deviceId = c.str("deviceId")?.takeIf { it.isNotBlank() }
        val now = Instant.now()
        // Binds a device the user already has; a new one is registered, with its name, through POST devices.
        val known = user.devices.find { it.deviceId == deviceId }
        known?.lastActive = now
        user.lastLoginAt = now
        val s = newSession(user, known?.deviceId)
        return Reply(200, mapOf("success" to true, "message" to "Login successful", "user" to userJson(user),
            "token" to s.access, "refreshToken" to s.refresh, "expiresIn" to catalog.accessTokenTtlSeconds))
    }

    private fun refresh(c: Call): Reply {
        val s = refreshSessions[c.str("refreshToken")] ?: fail(401, "invalid_refresh_token", "Unknown or revoked refresh token")
        if (s.disconnected) fail(401, "device_disconnected", "This device was removed from the account")
        renew(s)
        return Reply(200, mapOf("success" to true, "accessToken" to s.access, "expiresIn" to catalog.accessTokenTtlSeconds))
    }

    private fun activate(c: Call): Reply {
        if (c.str("deviceToken").isNullOrBlank()) fail(400, "missing_device_token", "Device token is required")
        val code = c.str("activationCode").orEmpty()
        val pending = activations[code]?.takeIf { Instant.now().isBefore(it.expiresAt) }
            ?: fail(400, "invalid_activation_code", "Invalid or expired activation code")
        activations.remove(code)
        val user = pending.user
        val now = Instant.now()
        val device = user.devices.find { it.deviceId == pending.deviceId }
        if (device != null) device.lastActive = now
        else if (user.devices.size >= user.maxDevices) fail(409, "device_limit_exceeded", "Device limit reached (${user.maxDevices})")
        else user.devices += Device(nextDeviceId++, pending.deviceId, "Android TV", now, now)
        val s = newSession(user, pending.deviceId)
        return Reply(200, mapOf("success" to true, "message" to "Device activated", "accessToken" to s.access,
            "refreshToken" to s.refresh, "expiresIn" to catalog.accessTokenTtlSeconds))
    }

    private fun registerDevice(c: Call): Reply {
        val deviceId = c.str("device_id")?.takeIf { it.isNotBlank() } ?: fail(400, "missing_device_id", "device_id is required")
        val name = c.str("device_name")?.takeIf { it.isNotBlank() } ?: "Android TV"
        val user = c.user
        val now = Instant.now()
        val existing = user.devices.find { it.deviceId == deviceId }
        if (existing != null) {
            existing.name = name; existing.lastActive = now; c.session.deviceId = deviceId
            return ok("Device already registered", mapOf("device" to deviceJson(existing, c)))
        }
        if (user.devices.size >= user.maxDevices) throw Halt(error(409, "device_limit_exceeded",
            "Device limit reached (${user.devices.size}/${user.maxDevices})", mapOf("max_devices" to user.maxDevices)))
        val device = Device(nextDeviceId++, deviceId, name, now, now)
        user.devices += device
        c.session.deviceId = deviceId
        val code = issueActivationCode(user.username, deviceId)
        return Reply(201, mapOf("success" to true, "message" to "Device registered", "device" to deviceJson(device, c), "activation_code" to code))
    }

    private fun removeDevice(c: Call): Reply {
        val id = c.param("id")
        val device = c.user.devices.find { it.deviceId == id || it.id.toString() == id } ?: fail(404, "not_found", "No such device")
        c.user.devices -= device
        // Sessions bound to the removed device now get 401 device_disconnected.
        sessions.values.filter { it.user == c.user && it.deviceId == device.deviceId }.forEach { it.disconnected = true }
        return ok("Device ${device.name} removed")
    }

    private fun deviceStatus(c: Call): Reply {
        val u = c.user
        return Reply(200, mapOf("success" to true, "message" to "${u.devices.size}/${u.maxDevices} devices", "data" to mapOf(
            "current_devices" to u.devices.size, "max_devices" to u.maxDevices, "has_space" to (u.devices.size < u.maxDevices),
            "devices" to u.devices.map { deviceJson(it, c) })))
    }

    private fun updateProfile(c: Call): Reply {
        val email = c.str("email")
        if (email != null) {
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) fail(400, "invalid_email", "Invalid email address")
            c.user.email = email
        }
        return Reply(200, profileJson(c.user))
    }

    private fun changePassword(c: Call): Reply {
        val current = c.str("current_password")
        val new = c.str("new_password").orEmpty()
        if (current != c.user.password) fail(400, "invalid_current_password", "Current password is incorrect")
        if (new.length < 6) fail(400, "weak_password", "New password must have at least 6 characters")
        c.user.password = new
        return ok("Password changed")
    }

    // ---------- Catalogue ----------

    private fun item(id: String): Item = items.find { it.id.toString() == id } ?: fail(404, "not_found", "No content $id")

    private fun series(id: String): Item =
        items.find { it.type == "series" && (it.seriesId?.toString() == id) } ?: fail(404, "not_found", "No series $id")

    private fun episodeRefs() = items.flatMap { s -> s.seasons.flatMap { season -> season.episodes.map { EpisodeRef(s, season, it) } } }

    private fun episode(id: String) = episodeRefs().find { it.episode.id.toString() == id } ?: fail(404, "not_found", "No episode $id")

    private fun channels() = items.filter { it.type == "live_tv" }.sortedBy { it.channelNumber }

    private fun <T> page(list: List<T>, c: Call, defaultLimit: Int = 20): List<T> {
        val limit = c.int("limit", defaultLimit).coerceAtLeast(1)
        val from = (c.int("page", 1).coerceAtLeast(1) - 1).toLong() * limit
        return if (from >= list.size) emptyList() else list.subList(from.toInt(), minOf(list.size, from.toInt() + limit))
    }

    private fun pagination(total: Int, c: Call, defaultLimit: Int): Map<String, Any> {
        val limit = c.int("limit", defaultLimit).coerceAtLeast(1)
        val page = c.int("page", 1).coerceAtLeast(1)
        val pages = maxOf(1, (total + limit - 1) / limit)
        return mapOf("current_page" to page, "total_pages" to pages, "total_items" to total, "has_next" to (page < pages), "has_previous" to (page > 1))
    }

    /** A content page with both the delivery keys (content, total, page, limit, has_more) and pagination. */
    private fun pageBody(list: List<Item>, c: Call): Map<String, Any?> {
        val p = pagination(list.size, c, 20)
        return mapOf("success" to true, "content" to page(list, c).map(::itemJson), "total" to list.size, "page" to p["current_page"],
            "limit" to c.int("limit", 20).coerceAtLeast(1), "has_more" to p["has_next"], "pagination" to p)
    }

    private fun sorted(list: List<Item>, sort: String?) = when (sort?.lowercase()) {
        "title" -> list.sortedBy { it.title.lowercase() }
        "year" -> list.sortedByDescending { it.year ?: 0 }
        "rating" -> list.sortedByDescending { it.rating ?: 0.0 }
        "newest", "recent", "created_at" -> list.sortedByDescending { it.createdAt }
        else -> list
    }

    private fun contentByCategory(c: Call): Reply {
        val id = c.param("id")
        val category = catalog.categories.find { it.id.toString() == id } ?: fail(404, "not_found", "No category $id")
        val filter = c.query["filter"]?.takeIf { it.isNotBlank() }
        val list = sorted(items.filter { it.categoryId == category.id }, c.query["sort"])
        return Reply(200, pageBody(filtered(list, filter), c))
    }

    /** The app's filter chips (recent, popular, high_rated, hd, 4k); any other value matches a year, genre or title. */
    private fun filtered(list: List<Item>, filter: String?): List<Item> = when (filter?.lowercase()) {
        null -> list
        "recent" -> list.sortedByDescending { it.createdAt }
        // Watched by the most users first, then by rating.
        "popular" -> list.sortedWith(compareByDescending<Item> { i -> users.count { u -> u.progress.values.any { it.item.id == i.id } } }
            .thenByDescending { it.rating ?: 0.0 })
        "high_rated" -> list.filter { (it.rating ?: 0.0) >= 7.0 }
        "hd", "4k" -> list.filter { it.quality.equals(filter, true) }
        else -> list.filter { i -> i.year?.toString() == filter || i.genres.any { it.equals(filter, true) } || i.title.contains(filter, true) }
    }

    private fun search(c: Call): Reply {
        val q = c.query["q"].orEmpty().trim()
        val category = c.query["category"] ?: c.query["type"]
        val year = c.query["year"]?.toIntOrNull()
        val genre = c.query["genre"]
        val excluded = c.query["exclude_categories"]?.split(',').orEmpty()
        val matches = items.filter { i ->
            val cat = catalog.categories.find { it.id == i.categoryId }
            i.title.contains(q, ignoreCase = true) && (year == null || i.year == year) &&
                (genre.isNullOrBlank() || i.genres.any { it.equals(genre, true) }) && i.categoryId.toString() !in excluded &&
                (category.isNullOrBlank() || category in listOf(i.categoryId.toString(), i.type, cat?.categoryType, cat?.name))
        }
        val body = pageBody(matches, c)
        return Reply(200, body + mapOf("results" to body["content"], "suggestions" to matches.take(5).map { it.title }))
    }

    private fun seasonEpisodes(c: Call): Reply {
        val refs = episodeRefs().filter { it.season.id.toString() == c.param("id") }
        val seasonKnown = items.any { s -> s.seasons.any { it.id.toString() == c.param("id") } }
        if (!seasonKnown) fail(404, "not_found", "No season ${c.param("id")}")
        return Reply(200, refs.map { episodeDetailsJson(it, c.user) })
    }

    // ---------- User data ----------

    private fun favorites(c: Call): Reply {
        val favs = c.user.favorites.mapNotNull { id -> items.find { it.id == id } }
        return Reply(200, mapOf("success" to true, "favorites" to page(favs, c, 50).map(::itemJson), "pagination" to pagination(favs.size, c, 50)))
    }

    private fun history(c: Call): Reply {
        val entries = c.user.progress.values.sortedByDescending { it.updatedAt }
        return Reply(200, mapOf("success" to true, "pagination" to pagination(entries.size, c, 50), "history" to page(entries, c, 50).map {
            mapOf("contentId" to it.item.id.toString(), "content" to itemJson(it.item),
                "watchedAt" to it.updatedAt.toString(), "progress" to it.fraction, "duration" to it.duration * 1000)
        }))
    }

    private fun continueWatching(c: Call): Reply {
        val list = c.user.progress.values.filter { !it.completed && it.position > 0 }.sortedByDescending { it.updatedAt }.map {
            mapOf("content_id" to it.item.id, "content_type" to (if (it.episode != null) "episode" else it.item.type),
                "episode_id" to it.episode?.id, "position_seconds" to it.position, "duration_seconds" to it.duration,
                "progress_percent" to it.fraction * 100, "updated_at" to it.updatedAt.toString(), "title" to (it.episode?.title ?: it.item.title),
                "poster_url" to img("poster", it.item.id), "backdrop_url" to img("backdrop", it.item.id))
        }
        return Reply(200, mapOf("success" to true, "items" to list))
    }

    private fun progressKey(id: String): String? = when {
        items.any { it.id.toString() == id } -> "c$id"
        episodeRefs().any { it.episode.id.toString() == id } -> "e$id"
        else -> null
    }

    private fun progress(c: Call): Reply {
        val id = c.param("id")
        val key = progressKey(id) ?: fail(404, "not_found", "No content $id")
        // For a series entry, the most recently watched of its episodes.
        val p = c.user.progress[key] ?: c.user.progress.values.filter { it.item.id.toString() == id }.maxByOrNull { it.updatedAt }
        return Reply(200, mapOf("success" to true, "progress" to p?.let { progressJson(it) }))
    }

    private fun saveProgress(c: Call): Reply {
        val id = c.long("content_id")?.toString() ?: fail(400, "missing_content_id", "content_id is required")
        val position = c.long("position_seconds") ?: fail(400, "missing_position", "position_seconds is required")
        val duration = c.long("duration_seconds") ?: 0
        if (position < 0 || duration < 0) fail(400, "invalid_progress", "Negative position or duration")
        val episodeId = c.long("episode_id")?.toString()
        val key = episodeId?.let { progressKey(it) }?.takeIf { it.startsWith("e") } ?: progressKey(id) ?: fail(404, "not_found", "No content $id")
        val ref = if (key.startsWith("e")) episode(key.drop(1)) else null
        val p = Progress(ref?.series ?: item(id), ref?.episode, position, duration, Instant.now())
        c.user.progress.remove(key)
        c.user.progress[key] = p
        return ok("Progress saved", mapOf("progress" to progressJson(p)))
    }

    // ---------- Live TV ----------

    private fun tvChannels(c: Call): Reply {
        val wanted = (c.query["channel_category"] ?: c.query["category"])?.takeIf { it.isNotBlank() }?.let(::slug)
        val list = channels().filter { wanted == null || slug(it.channelCategory.orEmpty()) == wanted }
        return Reply(200, page(list, c, 10000).map(::itemJson))
    }

    private fun slug(s: String) = s.lowercase().replace(' ', '_')

    /** Programme slots of each channel, computed around the asked window: fixed length, aligned to the epoch. */
    private fun programmes(channel: Item, start: Instant, end: Instant): List<Map<String, Any?>> {
        val slot = Duration.ofMinutes(if (channel.id % 2 == 0L) 60 else 30).seconds
        val titles = channel.programmes.ifEmpty { listOf(channel.title) }
        var index = start.epochSecond / slot
        val out = mutableListOf<Map<String, Any?>>()
        while (index * slot < end.epochSecond && out.size < 500) {
            val title = titles[(index % titles.size).toInt()]
            out += mapOf("channel_id" to channel.id.toString(), "title" to title, "description" to "$title on ${channel.title}",
                "start" to Instant.ofEpochSecond(index * slot).toString(), "end" to Instant.ofEpochSecond((index + 1) * slot).toString(),
                "category" to channel.channelCategory)
            index++
        }
        return out
    }

    private fun instant(c: Call, name: String): Instant = runCatching { Instant.parse(c.query[name]) }.getOrNull()
        ?: fail(400, "invalid_$name", "$name must be an ISO-8601 instant")

    private fun epg(c: Call): Reply {
        val ids = c.query["channel_ids"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val start = instant(c, "start")
        val end = instant(c, "end")
        if (!end.isAfter(start) || Duration.between(start, end).toDays() > 7) fail(400, "invalid_range", "end must follow start, within 7 days")
        val list = channels().filter { it.id.toString() in ids }.flatMap { programmes(it, start, end) }
        return Reply(200, mapOf("programs" to list))
    }

    private fun channelEpg(c: Call): Reply {
        val channel = channels().find { it.id.toString() == c.param("id") } ?: fail(404, "not_found", "No channel ${c.param("id")}")
        val date = c.query["date"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() ?: fail(400, "invalid_date", "date must be YYYY-MM-DD") }
        val start = date?.atStartOfDay(ZoneOffset.UTC)?.toInstant() ?: Instant.now()
        val hours = c.int("hours", 24).coerceIn(1, 168)
        return Reply(200, mapOf("channel_id" to channel.id.toString(), "channel_name" to channel.title,
            "programs" to programmes(channel, start, start.plusSeconds(hours * 3600L))))
    }

    // ---------- App and admin ----------

    private fun version(c: Call): Reply {
        val current = c.query["current_version_code"]?.toIntOrNull() ?: fail(400, "invalid_version_code", "current_version_code is required")
        val v = catalog.latestVersion
        return Reply(200, mapOf("has_update" to (v.versionCode > current), "latest_version" to v.version, "latest_version_code" to v.versionCode,
            "force_update" to (current < v.minRequiredVersionCode), "download_url" to "$base/media/app/${v.versionCode}.apk",
            "release_notes" to v.releaseNotes, "min_required_version" to v.minRequiredVersion, "file_size" to Media.apk(v).size, "file_hash" to ""))
    }

    private val videoExt = setOf("mp4", "mkv", "avi", "mov", "m4v", "ts", "webm", "wav")
    private val subExt = setOf("srt", "vtt", "ass")
    private val episodeName = Regex("(.*?)[ ._-]*[Ss](\\d{1,2})[ ._-]*[Ee](\\d{1,3}).*")

    /** Scans a folder on this machine: videos named "Show S01E02" become episodes, others movies. */
    private fun scanFolder(c: Call): Map<String, Any?> {
        val root = File(c.str("root_path").orEmpty())
        if (!root.isDirectory) fail(400, "invalid_root_path", "Folder not found: ${root.path}")
        val media = c.str("media")?.lowercase() ?: "mixed"
        val replace = c.str("duplicate_policy")?.lowercase() == "replace"
        val addSubs = c.body.get("add_subs")?.asBoolean ?: false
        val counts = linkedMapOf("movies_created" to 0, "series_created" to 0, "episodes_created" to 0, "subtitles_added" to 0, "skipped" to 0, "replaced" to 0)
        val logs = mutableListOf<String>()
        fun bump(key: String) { counts[key] = counts.getValue(key) + 1 }
        val now = Instant.now().toString()
        var nextId = maxOf(items.maxOf { it.id }, episodeRefs().maxOfOrNull { maxOf(it.episode.id, it.season.id) } ?: 0) + 1
        for (f in root.walkTopDown().filter { it.isFile && it.extension.lowercase() in videoExt }.sortedBy { it.path }) {
            val m = episodeName.matchEntire(f.nameWithoutExtension)
            val isEpisode = m != null
            if ((isEpisode && media == "movies") || (!isEpisode && media == "series")) { bump("skipped"); continue }
            if (addSubs && f.parentFile.listFiles().orEmpty().any { it.nameWithoutExtension.startsWith(f.nameWithoutExtension) && it.extension.lowercase() in subExt }) bump("subtitles_added")
            if (m == null) {
                val title = f.nameWithoutExtension.replace('.', ' ').replace('_', ' ').trim()
                val old = items.find { it.type == "movie" && it.title.equals(title, true) }
                if (old != null && !replace) { bump("skipped"); logs += "Skipped existing movie '$title'"; continue }
                if (old != null) { items[items.indexOf(old)] = old.copy(createdAt = now); bump("replaced"); logs += "Replaced movie '$title'"; continue }
                items += Item(nextId++, 1, "movie", title, "Imported from ${f.path}", createdAt = now)
                bump("movies_created"); logs += "Created movie '$title'"
            } else {
                val show = m.groupValues[1].replace('.', ' ').replace('_', ' ').trim().ifEmpty { f.parentFile.name }
                val (sn, en) = m.groupValues[2].toInt() to m.groupValues[3].toInt()
                var series = items.find { it.type == "series" && it.title.equals(show, true) }
                if (series == null) {
                    series = Item(nextId++, 3, "series", show, createdAt = now, seriesId = (items.mapNotNull { it.seriesId }.maxOrNull() ?: 0) + 1)
                    items += series; bump("series_created"); logs += "Created series '$show'"
                }
                val season = series.seasons.find { it.seasonNumber == sn } ?: Season(nextId++, sn, "Season $sn")
                val old = season.episodes.find { it.episodeNumber == en }
                if (old != null && !replace) { bump("skipped"); logs += "Skipped existing $show S${sn}E$en"; continue }
                val ep = Episode(old?.id ?: nextId++, en, f.nameWithoutExtension)
                val newSeason = season.copy(episodes = (season.episodes - listOfNotNull(old).toSet() + ep).sortedBy { it.episodeNumber })
                val updated = series.copy(seasons = (series.seasons.filter { it.id != season.id } + newSeason).sortedBy { it.seasonNumber })
                items[items.indexOf(series)] = updated
                bump(if (old != null) "replaced" else "episodes_created"); logs += "${if (old != null) "Replaced" else "Created"} $show S${sn}E$en"
            }
        }
        return counts + mapOf("logs" to logs)
    }

    // ---------- JSON shapes (keys as the app's DTOs read them) ----------

    private fun img(kind: String, id: Long) = "$base/media/img/$kind/$id.png"
    private fun picture(i: Item) = img(if (i.type == "live_tv") "logo" else "poster", i.id)
    private fun tone(id: Long) = "$base/media/tone/$id.wav"

    private fun userJson(u: User) = mapOf("id" to u.id, "username" to u.username, "email" to u.email, "role" to u.role,
        "active" to true, "max_devices" to u.maxDevices, "created_at" to u.createdAt, "last_login_at" to u.lastLoginAt?.toString())

    private fun profileJson(u: User) = mapOf("id" to u.id, "username" to u.username, "email" to u.email, "role" to u.role,
        "max_devices" to u.maxDevices, "expires_at" to u.expiresAt, "active" to true, "created_at" to u.createdAt,
        "device_count" to u.devices.size, "subscribed_categories" to catalog.categories.map { it.id })

    private fun deviceJson(d: Device, c: Call) = mapOf("id" to d.id, "device_id" to d.deviceId, "device_name" to d.name,
        "name" to d.name, "type" to "android", "created_at" to d.createdAt.toString(), "registered_at" to d.createdAt.toString(),
        "last_active" to d.lastActive.toString(), "last_used" to d.lastActive.toString(), "is_current_device" to (d.deviceId == c.session.deviceId))

    private fun categoryJson(cat: CategorySeed) = mapOf("id" to cat.id, "name" to cat.name, "category_type" to cat.categoryType,
        "content_count" to items.count { it.categoryId == cat.id })

    private fun itemJson(i: Item): Map<String, Any?> {
        val live = i.type == "live_tv"
        return mapOf("id" to i.id, "category_id" to i.categoryId, "title" to i.title, "description" to i.description,
            "poster_url" to picture(i), "image_url" to picture(i), "backdrop_url" to img("backdrop", i.id),
            "year" to i.year, "rating" to i.rating, "duration" to i.duration, "genres" to i.genres, "content_type" to i.type,
            "stream_url" to if (i.type == "series") null else tone(i.id), "is_live" to live, "channel_number" to i.channelNumber,
            "channel_category" to i.channelCategory, "created_at" to i.createdAt,
            "category" to catalog.categories.find { it.id == i.categoryId }?.let(::categoryJson))
    }

    private fun detailsJson(i: Item) = itemJson(i) + mapOf("type" to i.type, "director" to i.director,
        "cast" to i.cast.map { mapOf("name" to it, "character" to null, "image_url" to null) },
        "seasons" to i.seasons.map { seasonJson(i, it) }, "episodes" to i.seasons.flatMap { s -> s.episodes.map { episodeJson(i, s, it) } },
        "related_content" to items.filter { it.categoryId == i.categoryId && it.id != i.id }.take(6).map(::itemJson),
        "updated_at" to i.createdAt, "subtitles" to emptyList<Any>())

    private fun streamJson(i: Item): Map<String, Any?> {
        if (i.type == "series") fail(404, "no_stream", "A series has no stream of its own; play one of its episodes")
        return mapOf("id" to i.id, "category_id" to i.categoryId, "title" to i.title, "description" to i.description,
            "poster_url" to picture(i), "image_url" to picture(i), "stream_url" to tone(i.id), "year" to i.year,
            "channel_number" to i.channelNumber, "created_at" to i.createdAt, "subtitles" to emptyList<Any>(),
            "requires_auth" to false, "is_internal_stream" to true)
    }

    private fun seasonJson(s: Item, season: Season) = mapOf("id" to season.id, "series_id" to s.seriesId, "season_number" to season.seasonNumber,
        "total_episodes" to season.episodes.size, "episodes" to season.episodes.map { episodeJson(s, season, it) }, "created_at" to s.createdAt)

    private fun episodeJson(s: Item, season: Season, e: Episode) = mapOf("id" to e.id, "season_id" to season.id,
        "episode_number" to e.episodeNumber, "title" to e.title, "description" to e.description, "duration" to e.duration,
        "image_url" to img("backdrop", e.id), "created_at" to (e.airDate ?: s.createdAt))

    private fun seasonDetailsJson(s: Item, season: Season) = mapOf("id" to season.id, "series_id" to s.seriesId,
        "season_number" to season.seasonNumber, "title" to season.title, "description" to "${s.title}, season ${season.seasonNumber}",
        "image_url" to img("poster", season.id), "poster_url" to img("poster", season.id), "backdrop_url" to img("backdrop", s.id),
        "total_episodes" to season.episodes.size, "air_date" to season.airDate, "created_at" to s.createdAt)

    private fun seriesJson(s: Item, u: User) = mapOf("id" to s.seriesId, "total_seasons" to s.seasons.size,
        "content" to mapOf("id" to s.id, "category_id" to s.categoryId, "title" to s.title, "description" to s.description,
            "image_url" to img("poster", s.id), "year" to s.year, "created_at" to s.createdAt),
        "seasons" to s.seasons.map { seasonJson(s, it) }, "backdrop_url" to img("backdrop", s.id), "created_at" to s.createdAt,
        "watched_episodes" to s.seasons.sumOf { season -> season.episodes.count { u.progress["e${it.id}"]?.completed == true } })

    private fun episodeDetailsJson(r: EpisodeRef, u: User): Map<String, Any?> {
        val p = u.progress["e${r.episode.id}"]
        return episodeJson(r.series, r.season, r.episode) + mapOf("series_id" to r.series.seriesId, "season_number" to r.season.seasonNumber,
            "air_date" to r.episode.airDate, "is_watched" to (p?.completed == true), "watch_progress" to (p?.position ?: 0))
    }

    private fun episodeStreamJson(r: EpisodeRef) = episodeJson(r.series, r.season, r.episode) + mapOf("series_id" to r.series.seriesId,
        "season_number" to r.season.seasonNumber, "stream_url" to tone(r.episode.id), "subtitles" to emptyList<Any>())

    private fun progressJson(p: Progress) = mapOf("content_id" to p.item.id, "content_type" to (if (p.episode != null) "episode" else p.item.type),
        "episode_id" to p.episode?.id, "position_seconds" to p.position, "duration_seconds" to p.duration,
        "progress_percent" to p.fraction * 100, "completed" to p.completed, "updated_at" to p.updatedAt.toString())

    // ---------- Media ----------

    private fun media(ex: HttpExchange, path: List<String>) {
        val id = path.lastOrNull()?.substringBefore('.')?.toLongOrNull()
        when {
            path.size == 2 && path[0] == "tone" && id != null -> Media.send(ex, Media.wav(id), "audio/wav")
            path.size == 3 && path[0] == "img" && id != null && path[1] in setOf("poster", "logo", "backdrop") ->
                Media.send(ex, Media.png(path[1], id), "image/png")
            path.size == 2 && path[0] == "app" && path[1].endsWith(".apk") && id == catalog.latestVersion.versionCode.toLong() ->
                Media.send(ex, Media.apk(catalog.latestVersion), "application/vnd.android.package-archive")
            else -> { ex.sendResponseHeaders(404, -1); ex.close() }
        }
    }
}

/** Starts the stand-in on the port given as first argument (default 0: a free one) and blocks. */
fun main(args: Array<String>) {
    val standIn = BackendStandIn(File(args.getOrNull(1) ?: "stubs/catalog.json")).apply { verbose = true }
    println("BACKEND_PORT=${standIn.start(args.getOrNull(0)?.toIntOrNull() ?: 0)}")
    Thread.currentThread().join()
}
