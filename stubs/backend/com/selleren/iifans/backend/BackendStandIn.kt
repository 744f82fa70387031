/*
 * BackendStandIn: a stand-in for the app's REST backend, which cannot be had here. TEST-ONLY: stubs/backend is
 * compiled for the tests and the start command, never into the app.
 *
 * A small working server (the JDK's com.sun.net.httpserver + Gson) on 127.0.0.1 only. Every endpoint the app calls
 * (model/RemoteApi.kt, helpers.OkhttpHelper's phone-login posts, ApkDownloader's download URL) answers with the JSON
 * shapes and error codes the app reads, computed from in-memory state and from what it is sent. A few members,
 * posts and clips to start from are data: seed.json beside this file, read at start (and by reset()).
 * Chat rooms and messages are also written into the Firestore stand-in (users/{uid}/threads/{threadId},
 * threads/{id}/messages, publicThreads/{id}/messages), as the real backend does. Payment pages (diamonds, chat
 * packages, subscriptions) are billing: they answer "unpaid", and nothing turns a member paid.
 *
 * Start:  val backend = BackendStandIn.start(port = 0)   // 0 = any free port
 *         backend.baseUrl                                 // "http://127.0.0.1:<port>", point the app at it
 *         backend.lastCodeFor("0912345678")               // the phone code last sent to that number
 *         backend.stop()
 * Errors: HTTP 400 (401 for a missing/expired access token, 404 for unknown things) with the body
 * {success:false, result:null, error:{code, message}, message}; E0005 (no chat ticket) comes with HTTP 200 and
 * `error` set, as the app reads it only as an API error.
 */
package com.selleren.iifans.backend

import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Date
import java.util.Random
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

// ---- state records (seeded ones are read from seed.json by Gson: every field has a default) ----
class Member(
    var id: Int = 0, var name: String = "", var phone: String? = null, var countryCodeId: Int = 1,
    var memberType: Int = 0, var point: Int = 0, var headShot: String? = null, var selfIntro: String? = null,
    var levelOfConsumption: Int = 0, var facetimePoint: Int = 0, var voicePoint: Int = 0, var isVip: Boolean = false,
    var subscribeMemberPrice: Int = 0, var isHot: Boolean = false, var isPromoted: Boolean = false,
    var facetimeEnable: Boolean = false, var voiceEnable: Boolean = false, var locked: Boolean = false,
    var gender: String = "1", var fcmToken: String? = null
)

class Post(
    var id: Int = 0, var memberId: Int = 0, var itemType: Int = 0, var description: String = "",
    var image: String = "", var video: String = "", var lock: Boolean = false, var daysAgo: Double = 0.0
) {
    var created = 0L
    val likes: MutableSet<Int> = LinkedHashSet()
    val hiddenFor: MutableSet<Int> = LinkedHashSet()
    val reports: MutableList<String> = ArrayList()
}

class Clip(
    var id: Int = 0, var memberId: Int = 0, var point: Int = 0, var description: String = "",
    var image: String = "", var video: String = "", var daysAgo: Double = 0.0,
    /** 1 ready, 2 and 3 transcoding, 4 transcoding failed; active false = not listed. */
    var uploadStatus: Int = 1, var active: Boolean = true, var unlockedBy: List<Int> = listOf()
) {
    var created = 0L
    val unlocks: MutableMap<Int, Long> = LinkedHashMap() // member -> unlock time
}

class ChatRes(val id: Int, val memberId: Int, val targetMemberId: Int, val itemType: Int, val point: Int,
              val description: String, val file: String, val created: Long) {
    val unlockedBy: MutableMap<Int, Long> = LinkedHashMap()
}

class Sub(var id: Int = 0, var memberId: Int = 0, var targetId: Int = 0, var price: Int = 0,
          var daysAgo: Double = 0.0, var days: Double = 30.0) {
    var start = 0L; var expired = 0L; var cancel: Long? = null
}

/** expiredDate starting "2100" is an ongoing package; else `days` from the start is used. */
class Pkg(var id: Int = 0, var memberId: Int = 0, var packageProductId: Int = 0, var expiredDate: String = "",
          var days: Double = 30.0)

class Purchase(var memberId: Int = 0, var transactionId: String = "", var price: Int = 0, var diamond: Int = 0,
               var payWay: String = "", var daysAgo: Double = 0.0)

class Gift(var id: Int = 0, var name: String = "", var point: Int = 0, var icon: String = "")
class CountryCode(var id: Int = 0, var name: String = "", var code: String = "")
class AppInfo(var version: String = "2.11.0", var minVersion: String = "2.0.0", var notify: String = "",
              var daysAgo: Double = 0.0)

class Seed(
    var members: List<Member> = listOf(), var posts: List<Post> = listOf(), var clips: List<Clip> = listOf(),
    var follows: List<List<Int>> = listOf(), var blocks: List<List<Int>> = listOf(),
    var subscriptions: List<Sub> = listOf(), var chatPackages: List<Pkg> = listOf(),
    var diamondPurchases: List<Purchase> = listOf(), var gifts: List<Gift> = listOf(),
    var countryCodes: List<CountryCode> = listOf(), var app: AppInfo = AppInfo()
)

class Spend(val id: Int, val payer: Int, val earner: Int, val kind: String, val amount: Int, val time: Long)
class Room(val id: String, val a: Int, val b: Int) {
    val messages = LinkedHashMap<String, Map<String, Any?>>()
    var last = 0L
    fun other(m: Int) = if (m == a) b else a
}
class Session(val memberId: Int, val access: String, val refresh: String, val accessExp: Long, val refreshExp: Long)
class PhoneCode(val code: String, val countryCodeId: Int, val expires: Long)
class LoginTok(val phone: String, val countryCodeId: Int, val expires: Long)
class FileRec(val name: String, val type: String, val bytes: ByteArray)
class Payment(val kind: String, val itemId: Int, val memberId: Int, val time: Long) { val status = "unpaid" }
class CallPush(val kind: String, val callee: Int, val channelId: String, val threadId: String, val caller: Int)

/** A failed call: sent as {success:false, result:null, error:{code,message}, message} with this status. */
class Fail(val status: Int, val code: String, message: String) : Exception(message)
class Raw(val status: Int, val type: String, val bytes: ByteArray)

class Route(val method: String, path: String, val auth: Boolean, val handle: Call.() -> Any?) {
    val regex = Regex("^" + path.replace(Regex("\\{[^}]+}"), "([^/]+)") + "$")
}

class Call(val ex: HttpExchange, val params: List<String>, val body: ByteArray) {
    var caller: Member? = null
    val me: Member get() = caller!!
    val token: String? = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
    val query: Map<String, List<String>> = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .groupBy({ pct(it.substringBefore('=')) }, { pct(it.substringAfter('=', "")) })
    fun p(i: Int) = params[i].toInt()
    fun q(k: String) = query[k]?.firstOrNull()
    fun qi(k: String, def: Int) = q(k)?.toIntOrNull() ?: def
    fun qs(k: String) = query[k].orEmpty().mapNotNull { it.toIntOrNull() }
    val json: JsonObject by lazy {
        val t = String(body, Charsets.UTF_8).trim()
        if (t.startsWith("{")) JsonParser.parseString(t).asJsonObject else JsonObject()
    }
    fun str(k: String, o: JsonObject? = json): String? = o?.get(k)?.takeUnless { it.isJsonNull }?.asString
    fun int(k: String, o: JsonObject? = json): Int? = str(k, o)?.trim()?.toIntOrNull()
    fun obj(k: String): JsonObject? = json.get(k)?.takeIf { it.isJsonObject }?.asJsonObject
    val parts: Map<String, Part> by lazy { multipart(ex.requestHeaders.getFirst("Content-Type") ?: "", body) }

    companion object {
        /** Percent-decoding only: a '+' stays a '+' (Base64 md5 values are sent with encoded=true). */
        fun pct(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")
    }
}

class Part(val name: String, val fileName: String?, val type: String?, val bytes: ByteArray) {
    val text get() = String(bytes, Charsets.UTF_8)
}

/** Minimal multipart/form-data reader (OkHttp's MultipartBody). */
fun multipart(contentType: String, body: ByteArray): Map<String, Part> {
    val out = LinkedHashMap<String, Part>()
    if (!contentType.contains("boundary=")) return out
    val delim = ("--" + contentType.substringAfter("boundary=").substringBefore(';').trim('"', ' ')).toByteArray()
    val crlf2 = "\r\n\r\n".toByteArray()
    var i = indexOf(body, delim, 0)
    while (i >= 0) {
        val start = i + delim.size + 2
        if (start > body.size || body[i + delim.size] == '-'.code.toByte()) break
        val hEnd = indexOf(body, crlf2, start)
        if (hEnd < 0) break
        val next = indexOf(body, delim, hEnd + 4)
        if (next < 0) break
        val headers = String(body, start, hEnd - start, Charsets.UTF_8)
        val disp = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
        val name = Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1) ?: ""
        val file = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
        val type = headers.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
        out[name] = Part(name, file, type, body.copyOfRange(hEnd + 4, maxOf(hEnd + 4, next - 2)))
        i = next
    }
    return out
}

private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int {
    outer@ for (i in from..a.size - b.size) {
        for (j in b.indices) if (a[i + j] != b[j]) continue@outer
        return i
    }
    return -1
}

class BackendStandIn private constructor(private val seedJson: String) {
    private lateinit var server: HttpServer
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** The server's clock (ms); tests may move it, e.g. to let tokens expire. */
    var clock: () -> Long = { System.currentTimeMillis() }
    var accessTokenSeconds = 3600L
    var refreshTokenDays = 30L
    /** How long a file URL it hands out stays valid; tests may shorten it to let URLs expire (reset() restores it). */
    var fileUrlSeconds = 86_400L

    internal val lock = Any()
    internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    internal val random = Random()
    internal val routes: List<Route> = routeTable()
    private var pending = ArrayList<() -> Unit>()

    // ---- in-memory state ----
    internal val members = LinkedHashMap<Int, Member>()
    internal val posts = LinkedHashMap<Int, Post>()
    internal val clips = LinkedHashMap<Int, Clip>()
    internal val resources = LinkedHashMap<Int, ChatRes>()
    internal val follows = LinkedHashSet<Pair<Int, Int>>()   // (follower, followed)
    internal val blocks = LinkedHashSet<Pair<Int, Int>>()    // (blocker, blocked)
    internal val aliases = HashMap<String, String>()         // "viewer:target" -> alias
    internal val favs = LinkedHashSet<String>()              // "member:category:itemId"
    internal val subs = ArrayList<Sub>()
    internal val pkgs = ArrayList<Pkg>()
    internal val purchases = ArrayList<Pair<Purchase, Long>>()
    internal val ledger = ArrayList<Spend>()
    internal val rooms = LinkedHashMap<String, Room>()
    internal val unread = HashMap<String, Long>()            // "owner:threadId" -> unread count last written
    internal val byAccess = HashMap<String, Session>()
    internal val byRefresh = HashMap<String, Session>()
    internal val codes = HashMap<String, PhoneCode>()
    internal val loginTokens = HashMap<String, LoginTok>()
    internal val files = HashMap<String, FileRec>()
    internal val md5s = HashMap<String, String>()            // Base64 md5 -> file name
    val payments = ArrayList<Payment>()
    val callPushes = ArrayList<CallPush>()
    internal var gifts = listOf<Gift>()
    internal var countryCodes = listOf<CountryCode>()
    internal var app = AppInfo()
    internal var appTime = 0L
    private var seq = 1000

    // ---- for tests ----
    fun lastCodeFor(number: String): String? = synchronized(lock) { codes[number]?.code }
    fun member(id: Int): Member? = synchronized(lock) { members[id] }
    fun memberByPhone(number: String): Member? = synchronized(lock) { members.values.firstOrNull { it.phone == number } }
    fun stop() = server.stop(0)

    /** Member [from] sends [to] a text message, as their app's POST /api/Chat/Message does (the room is made if
     *  new, and written into Firestore); returns the room id. */
    fun chatFrom(from: Int, to: Int, text: String): String {
        val writes = ArrayList<() -> Unit>()
        val id = synchronized(lock) {
            pending = writes
            val id = roomId(from, to)
            val room = rooms.getOrPut(id) { Room(id, from, to) }
            val mid = uuid()
            room.messages[mid] = message(from, 0, text, null, null)
            room.last = now()
            writeMessage("threads", id, mid, room.messages[mid]!!)
            writeThread(room, from, from)
            writeThread(room, to, from)
            id
        }
        writes.forEach { it() }
        return id
    }

    /** Drops all state and loads seed.json again. */
    fun reset() = synchronized(lock) {
        listOf(members, posts, clips, resources, aliases, byAccess, byRefresh, codes, loginTokens, files, md5s, rooms, unread)
            .forEach { it.clear() }
        listOf(follows, blocks, favs).forEach { it.clear() }
        listOf(subs, pkgs, purchases, ledger, payments, callPushes).forEach { it.clear() }
        val seed = gson.fromJson(seedJson, Seed::class.java)
        val t = now()
        fun ago(d: Double) = t - (d * DAY).toLong()
        seed.members.forEach { members[it.id] = it }
        seed.posts.forEach { it.created = ago(it.daysAgo); posts[it.id] = it }
        seed.clips.forEach { c -> c.created = ago(c.daysAgo); c.unlockedBy.forEach { c.unlocks[it] = c.created }; clips[c.id] = c }
        fileUrlSeconds = 86_400L
        seed.follows.forEach { follows += it[0] to it[1] }
        seed.blocks.forEach { blocks += it[0] to it[1] }
        seed.subscriptions.forEach {
            it.id = nextId(); it.start = ago(it.daysAgo); it.expired = it.start + (it.days * DAY).toLong(); subs += it
        }
        seed.chatPackages.forEach {
            it.id = nextId(); if (it.expiredDate.isEmpty()) it.expiredDate = date(t + (it.days * DAY).toLong()); pkgs += it
        }
        seed.diamondPurchases.forEach { purchases += it to ago(it.daysAgo) }
        gifts = seed.gifts; countryCodes = seed.countryCodes; app = seed.app; appTime = ago(app.daysAgo)
    }

    // ---- helpers used by the routes ----
    internal fun now() = clock()
    internal fun nextId() = ++seq
    internal fun uuid() = UUID.randomUUID().toString()
    internal fun later(write: () -> Unit) { pending.add(write) }
    internal fun date(ms: Long): String = DATE.format(Instant.ofEpochMilli(ms).atOffset(TZ))
    internal fun day(ms: Long): String = DAYF.format(Instant.ofEpochMilli(ms).atOffset(TZ))
    internal fun member404(id: Int?) = members[id] ?: throw Fail(404, "404", "找不到會員")

    /** A file URL in the signed-URL form the app reads (`&se=<UTC expiry>&sp`, see chatResourceExpired). */
    internal fun url(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        if (name.startsWith("http")) return name
        val se = SE.format(Instant.ofEpochMilli(now() + fileUrlSeconds * 1000).atOffset(ZoneOffset.UTC)).replace(":", "%3A")
        return "$baseUrl/files/$name?sv=2020-04-08&se=$se&sp=r&sig=stand-in"
    }

    /** A clip file URL in the CDN form the app reads for clips (`expires=<epoch s>` last, see cdnOver1hr). */
    internal fun cdnUrl(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        return "$baseUrl/files/$name?expires=${now() / 1000 + fileUrlSeconds}"
    }

    internal fun storeFile(p: Part?, fallbackType: String): String? {
        if (p == null || p.bytes.isEmpty()) return null
        val type = p.type?.takeIf { it.contains('/') && !it.startsWith("application/octet") }
            ?: typeOf(p.fileName ?: "") ?: fallbackType
        val ext = (p.fileName ?: "").substringAfterLast('.', "").ifEmpty { type.substringAfter('/') }
        val name = "${uuid()}.$ext"
        files[name] = FileRec(name, type, p.bytes)
        md5s[Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(p.bytes))] = name
        return name
    }

    private fun typeOf(n: String) = when (n.substringAfterLast('.').lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "gif" -> "image/gif"; "webp" -> "image/webp"
        "mp4" -> "video/mp4"; "3gp" -> "video/3gpp"; "mov" -> "video/quicktime"; else -> null
    }

    /** An unknown picture name gets a generated solid-colour PNG, a video name a short blank MP4; the app's APK a minimal zip. */
    internal fun serveFile(name: String): Raw {
        files[name]?.let { return Raw(200, it.type, it.bytes) }
        if (typeOf(name)?.startsWith("video") == true) return Raw(200, "video/mp4", placeholderVideo())
        if (name.endsWith(".apk")) {
            if (name != "iifans-${app.version}.apk") throw Fail(404, "404", "no such file") // the latest version's only
            val bos = ByteArrayOutputStream()
            ZipOutputStream(bos).use { it.putNextEntry(ZipEntry("AndroidManifest.xml")); it.write(name.toByteArray()) }
            return Raw(200, "application/vnd.android.package-archive", bos.toByteArray())
        }
        if (typeOf(name)?.startsWith("image") != true) throw Fail(404, "404", "no such file")
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(name.hashCode() and 0x7f7f7f or 0x404040); fillRect(0, 0, 64, 64); dispose() }
        return Raw(200, "image/png", ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray())
    }

    /**
     * A 10 s MP4 (ISO BMFF): one 64x64 H.263 video track holding a single blank 10 s sample, mdat before moov.
     * Enough for a player to read the duration and play through; it draws nothing.
     */
    private fun placeholderVideo(): ByteArray {
        val scale = 1000; val dur = 10_000
        fun u32(vararg v: Int) = ByteArray(v.size * 4) { (v[it / 4] ushr (24 - 8 * (it % 4))).toByte() }
        fun u16(vararg v: Int) = ByteArray(v.size * 2) { (v[it / 2] ushr (8 - 8 * (it % 2))).toByte() }
        fun box(type: String, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { a, b -> a + b }
            return u32(body.size + 8) + type.toByteArray() + body
        }
        val matrix = u32(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val ftyp = box("ftyp", "isom".toByteArray(), u32(512), "isomiso2mp41".toByteArray())
        val mdat = box("mdat", ByteArray(16))
        val entry = box("H263", ByteArray(6), u16(1, 0, 0), u32(0, 0, 0), u16(64, 64), u32(0x480000, 0x480000, 0),
            u16(1), ByteArray(32), u16(0x18, 0xffff))
        val stbl = box("stbl", box("stsd", u32(0, 1), entry), box("stts", u32(0, 1, 1, dur)),
            box("stsc", u32(0, 1, 1, 1, 1)), box("stsz", u32(0, 0, 1, 16)), box("stco", u32(0, 1, ftyp.size + 8)))
        val minf = box("minf", box("vmhd", u32(1), u16(0, 0, 0, 0)), box("dinf", box("dref", u32(0, 1), box("url ", u32(1)))), stbl)
        val mdia = box("mdia", box("mdhd", u32(0, 0, 0, scale, dur), u16(0x55c4, 0)),
            box("hdlr", u32(0, 0), "vide".toByteArray(), u32(0, 0, 0), "VideoHandler\u0000".toByteArray()), minf)
        val tkhd = box("tkhd", u32(3, 0, 0, 1, 0, dur, 0, 0), u16(0, 0, 0, 0), matrix, u32(64 shl 16, 64 shl 16))
        val moov = box("moov", box("mvhd", u32(0, 0, 0, scale, dur, 0x10000), u16(0x100, 0), u32(0, 0), matrix,
            u32(0, 0, 0, 0, 0, 0, 2)), box("trak", tkhd, mdia))
        return ftyp + mdat + moov
    }

    internal fun auth(c: Call): Member {
        val s = byAccess[c.token] ?: throw Fail(401, "401", "Unauthorized")
        if (s.accessExp < now()) throw Fail(401, "401", "Access token expired")
        return members[s.memberId] ?: throw Fail(401, "401", "Unauthorized")
    }

    internal fun issue(memberId: Int): Map<String, Any?> {
        val s = Session(memberId, "acc-" + uuid(), "ref-" + uuid(), now() + accessTokenSeconds * 1000,
            now() + refreshTokenDays * DAY)
        byAccess[s.access] = s; byRefresh[s.refresh] = s
        return mapOf("accessToken" to s.access, "refreshToken" to s.refresh, "expiresIn" to accessTokenSeconds)
    }

    // ---- Firestore: chat threads and messages, as the real backend writes them ----
    private fun fs() = FirebaseFirestore.getInstance()

    internal fun threadMeta(owner: Int, other: Member, last: Map<String, Any?>?, lastTime: Long, tType: Long) =
        linkedMapOf<String, Any?>(
            "invitedBy" to other.id.toString(), "name" to other.name, "alias" to aliases["$owner:${other.id}"],
            "pictureURL" to url(other.headShot), "levelOfConsumption" to other.levelOfConsumption.toLong(),
            "subscribeExpiredDate" to activeSub(other.id, owner)?.let { Date(it.expired) },
            "vipExpiredDate" to (if (other.isVip) Date(now() + 365 * DAY) else null),
            "timestamp" to Date(lastTime), "unreadMessages" to 0L, "blocked" to ((owner to other.id) in blocks),
            "lastMessage" to last, "mergeTopicId" to "", "topicMsgStartTime" to null, "topicMsgEndTime" to null,
            "tType" to tType
        )

    internal fun writeThread(room: Room, owner: Int, sender: Int?) {
        val other = members[room.other(owner)] ?: return
        writeMeta(owner, room.id, threadMeta(owner, other, room.messages.values.lastOrNull(), room.last, 2L), sender)
    }

    /** The private room of two members (one per pair, whoever opened it). */
    internal fun roomId(a: Int, b: Int) = "room_${minOf(a, b)}_${maxOf(a, b)}"

    /** After a block or unblock: the owner's thread with [other], if they have one, shows its `blocked` anew. */
    internal fun rewriteThread(owner: Int, other: Int) = rooms[roomId(owner, other)]?.let { writeThread(it, owner, null) }

    /** users/{owner}/threads/{threadId}; a new message from someone else adds one to the unread count. */
    internal fun writeMeta(owner: Int, threadId: String, meta: MutableMap<String, Any?>, sender: Int?) {
        val key = "$owner:$threadId"
        val kept = unread[key] ?: 0L
        later {
            val doc = fs().collection("users").document(owner.toString()).collection("threads").document(threadId)
            // The app clears the counter in Firestore itself; read it back (the stand-in answers at once).
            val live = try {
                (doc.get().takeIf { it.isComplete && it.isSuccessful }?.result?.data?.get("unreadMessages") as? Number)?.toLong()
            } catch (e: Exception) { null } ?: kept
            val n = when (sender) { null -> live; owner -> 0L; else -> live + 1 }
            synchronized(lock) { unread[key] = n }
            meta["unreadMessages"] = n
            doc.set(meta)
        }
    }

    internal fun writeMessage(collection: String, roomId: String, id: String, msg: Map<String, Any?>) = later {
        fs().collection(collection).document(roomId).collection("messages").document(id).set(msg)
    }

    internal fun writeDoc(collection: String, id: String, data: Map<String, Any?>) = later {
        fs().collection(collection).document(id).set(data)
    }

    // ---- relations ----
    internal fun activeSub(member: Int, target: Int) =
        subs.lastOrNull { it.memberId == member && it.targetId == target && it.expired > now() }

    internal fun activePkgs(m: Int) = pkgs.filter {
        it.memberId == m && (it.expiredDate.startsWith("2100") ||
            runCatching { OffsetDateTime.parse(it.expiredDate).toInstant().toEpochMilli() > now() }.getOrDefault(false))
    }

    // ---- HTTP ----
    private fun handle(ex: HttpExchange) {
        var status = 200
        var type = "application/json; charset=utf-8"
        var bytes: ByteArray
        try {
            val path = ex.requestURI.rawPath
            val route = routes.firstOrNull { it.method == ex.requestMethod && it.regex.matches(path) }
                ?: throw Fail(404, "404", "No endpoint ${ex.requestMethod} $path")
            val call = Call(ex, route.regex.find(path)!!.groupValues.drop(1).map(Call::pct), ex.requestBody.readBytes())
            val writes = ArrayList<() -> Unit>()
            val result = synchronized(lock) {
                pending = writes
                if (route.auth) call.caller = auth(call)
                route.handle(call)
            }
            writes.forEach { it() } // Firestore writes run outside the lock, before the answer goes out
            if (result is Raw) {
                status = result.status; type = result.type; bytes = result.bytes
            } else bytes = gson.toJson(result).toByteArray()
        } catch (e: Exception) {
            val f = e as? Fail ?: Fail(500, "500", e.toString())
            if (e !is Fail) e.printStackTrace()
            status = f.status
            bytes = gson.toJson(mapOf("success" to false, "result" to null,
                "error" to mapOf("code" to f.code, "message" to f.message), "message" to f.message)).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        internal const val DAY = 86_400_000L
        internal val TZ: ZoneOffset = ZoneOffset.ofHours(8)
        private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXXX")
        private val DAYF = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        private val SE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

        /** The Firebase custom token the backend issues (the auth stand-in signs in with it). */
        fun customTokenFor(memberId: Int) = "custom:$memberId"

        /** seed.json from the class path, else from stubs/backend/ under the project directory. */
        fun readSeed(): String {
            BackendStandIn::class.java.getResourceAsStream("seed.json")?.use { return it.readBytes().toString(Charsets.UTF_8) }
            val rel = "stubs/backend/com/selleren/iifans/backend/seed.json"
            val base = System.getProperty("basedir") ?: System.getProperty("user.dir")
            return generateSequence(File(base).absoluteFile) { it.parentFile }.map { File(it, rel) }
                .firstOrNull { it.isFile }?.readText() ?: error("seed.json not found ($rel)")
        }

        /** Starts the server on 127.0.0.1:[port] (0 = any free port) with the state from [seed] (default seed.json). */
        fun start(port: Int = 0, seed: String = readSeed()): BackendStandIn {
            val b = BackendStandIn(seed)
            b.server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            b.reset()
            b.server.createContext("/") { b.handle(it) }
            b.server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            b.server.start()
            return b
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val b = start(args.firstOrNull()?.toInt() ?: 0)
            println("backend stand-in listening on ${b.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
