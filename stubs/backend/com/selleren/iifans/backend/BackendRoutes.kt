/*
 * The route table of the backend stand-in (see BackendStandIn.kt): one entry per endpoint the app calls, with the
 * JSON shapes of the app's domain classes (MemberApi, Post, ClipResult, ChatResponse, BuyItems, ...).
 */
package com.selleren.iifans.backend

import java.util.Date

private fun ok() = mapOf("success" to true, "error" to null, "message" to "")
private fun jp(result: Any?) = mapOf("success" to true, "result" to result, "error" to null, "message" to "")
private fun res(result: Any?) = mapOf("result" to result, "error" to null)
private fun fail(code: String, message: String) = mapOf("success" to false, "result" to null,
    "error" to mapOf("code" to code, "message" to message), "message" to message)
private fun <T> List<T>.page(page: Int, per: Int) = drop((maxOf(page, 1) - 1) * maxOf(per, 1)).take(maxOf(per, 1))
private fun older(a: String, b: String): Boolean {
    val x = a.split('.').map { it.toIntOrNull() ?: 0 }; val y = b.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
        val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
        if (d != 0) return d < 0
    }
    return false
}

private val SERVICE = mapOf("chat_Unlock" to "聊天解鎖", "chat_Gift" to "聊天送禮", "clip_Unlock" to "短片解鎖",
    "facetime" to "視訊通話", "facetime_Gift" to "視訊送禮", "voice" to "語音通話", "voice_Gift" to "語音送禮")

// ---- JSON shapes, as one viewer v sees them ----
internal fun BackendStandIn.mj(m: Member, v: Int?): Map<String, Any?> {
    val alias = v?.let { aliases["$it:${m.id}"] }
    return linkedMapOf(
        "id" to m.id, "name" to m.name, "alias" to alias, "displayName" to (alias ?: m.name),
        "headShotUrl" to m.headShot?.let { url(it) }, "selfIntro" to m.selfIntro,
        "fansCount" to follows.count { it.second == m.id }, "point" to (if (v == m.id) m.point else 0),
        "memberType" to m.memberType, "locked" to m.locked, "levelOfConsumption" to m.levelOfConsumption,
        "facetimePoint" to m.facetimePoint, "voicePoint" to m.voicePoint, "isVip" to m.isVip,
        "subscribeMemberPrice" to m.subscribeMemberPrice, "isHot" to m.isHot, "isPromoted" to m.isPromoted,
        "facetimeEnable" to m.facetimeEnable, "voiceEnable" to m.voiceEnable,
        "isFollowing" to ((v to m.id) in follows), "isBlock" to ((v to m.id) in blocks),
        "followMe" to ((m.id to v) in follows), "blockMe" to ((m.id to v) in blocks),
        "totalClip" to clips.values.count { it.memberId == m.id }, "totalPost" to posts.values.count { it.memberId == m.id },
        "ticketExpiredTime" to (if (v == m.id) activePkgs(m.id).firstOrNull()?.expiredDate else null),
        "subscribeExpiredDate" to v?.let { activeSub(it, m.id) }?.let { date(it.expired) },
        "subscribeMeExpiredDate" to v?.let { activeSub(m.id, it) }?.let { date(it.expired) },
        "tags" to null
    )
}

internal fun BackendStandIn.fav(v: Int, cat: Int, id: Int) = "$v:$cat:$id" in favs

internal fun BackendStandIn.pj(p: Post, v: Int): Map<String, Any?> {
    val see = !p.lock || p.memberId == v || activeSub(v, p.memberId) != null
    return linkedMapOf("member" to mj(member404(p.memberId), v), "itemType" to p.itemType, "description" to p.description,
        "imageSource" to (if (see) url(p.image) else ""), "videoSource" to (if (see) url(p.video) else ""),
        "creationDate" to date(p.created), "likeCount" to p.likes.size, "id" to p.id,
        "feel" to (if (v in p.likes) 1 else 0), "active" to true, "lock" to p.lock)
}

internal fun BackendStandIn.clipOpen(c: Clip, v: Int) =
    c.memberId == v || v in c.unlocks || c.point == 0 || activeSub(v, c.memberId) != null

internal fun BackendStandIn.cj(c: Clip, v: Int): Map<String, Any?> = linkedMapOf(
    "id" to c.id, "member" to mj(member404(c.memberId), v), "point" to c.point, "favorite" to fav(v, 1, c.id),
    "description" to c.description, "imageSourceUrl" to cdnUrl(c.image.ifEmpty { "clip-${c.id}.png" }),
    // a locked clip comes with the URL of its preview (here the same placeholder), which the app plays for a few seconds
    "videoSourceUrl" to cdnUrl(c.video.takeIf { it.isNotEmpty() }?.let { if (clipOpen(c, v)) it else "preview-$it" }),
    "unlock" to clipOpen(c, v), "active" to c.active, "uploadStatus" to c.uploadStatus, "creationDate" to date(c.created),
    "unlockCount" to c.unlocks.size, "purchased" to (v in c.unlocks))

/** Others see a clip only once it is transcoded and listed. */
internal fun listed(c: Clip) = c.active && c.uploadStatus == 1

internal fun BackendStandIn.resOpen(r: ChatRes, v: Int) = r.memberId == v || r.point == 0 || v in r.unlockedBy

internal fun BackendStandIn.rj(r: ChatRes, v: Int): Map<String, Any?> {
    val open = resOpen(r, v)
    val image = if (r.itemType == 1) "res-${r.id}.png" else if (open) r.file else "locked-${r.id}.png"
    return linkedMapOf("id" to r.id, "memberId" to r.memberId, "targetMemberId" to r.targetMemberId,
        "favorite" to fav(v, 0, r.id), "itemType" to r.itemType, "unlock" to open, "point" to r.point,
        "imageSourceUrl" to url(image),
        "videoSourceUrl" to (if (r.itemType != 1) "" else if (open) url(r.file) else url("preview-${r.id}.mp4")),
        "description" to r.description, "creationDate" to date(r.created), "targetUnlock" to (r.targetMemberId in r.unlockedBy))
}

/** A bought or favourite item (BuyItems.Result): category 1 clip, 0 chat resource. */
internal fun BackendStandIn.bi(cat: Int, id: Int, v: Int, time: Long?): Map<String, Any?>? {
    val c = if (cat == 1) clips[id] else null
    val r = if (cat == 0) resources[id] else null
    val owner = members[c?.memberId ?: r?.memberId ?: return null] ?: return null
    val detail = c?.let { cj(it, v) } ?: rj(r!!, v)
    return linkedMapOf("itemCategory" to cat, "member" to mj(owner, v), "itemType" to (c?.let { 1 } ?: r!!.itemType),
        "itemId" to id, "description" to detail["description"], "imageSourceUrl" to detail["imageSourceUrl"],
        "videoSourceUrl" to detail["videoSourceUrl"], "creationDate" to date(time ?: c?.created ?: r!!.created),
        "favorite" to fav(v, cat, id), "point" to (c?.point ?: r!!.point), "unlock" to true)
}

internal fun BackendStandIn.sj(s: Sub, shown: Int, v: Int): Map<String, Any?> = linkedMapOf(
    "id" to s.id, "price" to s.price, "member" to mj(member404(shown), v), "startDate" to date(s.start),
    "expiredDate" to date(s.expired), "cancelDate" to s.cancel?.let { date(it) })

internal fun BackendStandIn.cp(p: Pkg) = linkedMapOf("id" to p.id, "packageProductId" to p.packageProductId, "expiredDate" to p.expiredDate)

internal fun BackendStandIn.privateInfo(m: Member) =
    linkedMapOf("id" to m.id, "loginType" to "phone", "loginId" to (m.phone ?: ""), "phoneNumber" to (m.phone ?: ""))

internal fun BackendStandIn.postList(list: List<Post>, v: Int, page: Int, per: Int) =
    mapOf("pageInfo" to mapOf("totalCount" to list.size), "result" to list.page(page, per).map { pj(it, v) }, "error" to null)

internal fun BackendStandIn.clipList(list: List<Clip>, v: Int) =
    mapOf("pageInfo" to mapOf("totalCount" to list.size), "result" to list.map { cj(it, v) }, "error" to null)

internal fun BackendStandIn.apart(a: Int, b: Int) = (a to b) in blocks || (b to a) in blocks

/** Moves points from payer to earner and books it (income of the earner, use record of the payer). */
internal fun BackendStandIn.spend(payer: Member, earner: Member, amount: Int, kind: String) {
    if (payer.memberType != 0) throw Fail(400, "A0001", "主播無法消費")
    if (payer.point < amount) throw Fail(400, "A0002", "鑽石不足")
    if (amount <= 0) return
    payer.point -= amount
    earner.point += amount
    ledger += Spend(nextId(), payer.id, earner.id, kind, amount, now())
}

internal fun BackendStandIn.payUrl(kind: String, id: Int, m: Member): String {
    payments += Payment(kind, id, m.id, now())
    return "$baseUrl/pay/$kind/$id?memberId=${m.id}&order=${payments.size}"
}

/** A chat message document (threads/{id}/messages/{messageId}), field names of domain.Message. */
internal fun BackendStandIn.message(sender: Int, mType: Int, text: String, resource: Map<String, Any?>?,
                                    reply: Map<String, Any?>?) = linkedMapOf<String, Any?>(
    "date" to Date(now()), "mType" to mType.toLong(), "readByReceiver" to false, "senderId" to sender.toString(),
    "text" to text, "resource" to resource, "system" to false, "reply" to reply)

/** The Firebase id token of the auth stand-in ("idtoken:<uid>:<issuedAt>") must name the caller. */
private fun Call.checkIdToken(code: String) {
    // Only the second colon-separated field is compared with the caller's id, so any string with
    // that field passes. Firebase instead verifies an ID token as a signed JWT against Google's
    // public keys.
    if (str("idToken")?.split(':')?.getOrNull(1) != me.id.toString()) throw Fail(400, code, "Firebase 授權失敗")
}

private fun Call.search(b: BackendStandIn, pool: Collection<Member>): Map<String, Any?> {
    val name = q("name").orEmpty().trim().lowercase()
    val type = q("memberType")?.toIntOrNull()
    val list = pool.filter {
        it.id != me.id && !b.apart(it.id, me.id) && (type == null || it.memberType == type) &&
            (it.name.lowercase().contains(name) || b.aliases["${me.id}:${it.id}"]?.lowercase()?.contains(name) == true)
    }
    return res(list.page(qi("page", 1), 20).map { b.mj(it, me.id) })
}

private fun Call.income(b: BackendStandIn): Map<String, Any?> = with(b) {
    val from = (q("startTimestamp")?.toLongOrNull() ?: 0L) * 1000
    val to = (q("endTimestamp")?.toLongOrNull() ?: (now() / 1000)) * 1000 + 999
    val mine = ledger.filter { (it.earner == me.id || it.payer == me.id) && it.time in from..to }
    val newSubs = subs.filter { it.targetId == me.id && it.start in from..to }
    val days = (mine.map { day(it.time) } + newSubs.map { day(it.start) }).distinct().sortedDescending()
    val details = days.map { d ->
        val earned = mine.filter { it.earner == me.id && day(it.time) == d }
        fun k(kind: String) = earned.filter { it.kind == kind }.sumOf { it.amount.toLong() }
        linkedMapOf("chat_Unlock" to k("chat_Unlock"), "chat_Gift" to k("chat_Gift"), "clip_Unlock" to k("clip_Unlock"),
            "date" to "${d}T00:00:00", "facetime" to k("facetime"), "facetime_Gift" to k("facetime_Gift"), "voice" to k("voice"),
            "voice_Gift" to k("voice_Gift"), "totalIncome" to earned.sumOf { it.amount.toLong() },
            "totalPayout" to mine.filter { it.payer == me.id && day(it.time) == d }.sumOf { it.amount.toLong() },
            "subscribeMember" to newSubs.count { day(it.start) == d })
    }
    fun rank(since: Long): Int {
        val totals = ledger.filter { it.time >= since }.groupBy { it.earner }.mapValues { e -> e.value.sumOf { it.amount } }
        return if (me.id !in totals) 0 else totals.entries.sortedByDescending { it.value }.indexOfFirst { it.key == me.id } + 1
    }
    val today = java.time.LocalDate.now(BackendStandIn.TZ)
    fun start(d: java.time.LocalDate) = d.atStartOfDay().toInstant(BackendStandIn.TZ).toEpochMilli()
    res(linkedMapOf("memberId" to me.id, "details" to details, "todayRank" to rank(start(today)),
        "thisMonthRank" to rank(start(today.withDayOfMonth(1))),
        "halfAYear" to ledger.filter { it.earner == me.id && it.time >= now() - 182 * BackendStandIn.DAY }.sumOf { it.amount }))
}

/** POST /api/Chat/Message: text 0, video 1, image 2, gift 4, voice call 5, video call 6. */
private fun Call.sendMessage(b: BackendStandIn): Map<String, Any?> = with(b) {
    val roomId = str("roomId") ?: throw Fail(400, "E0001", "缺少聊天室")
    val type = int("messageType") ?: 0
    val mid = str("messageId") ?: uuid()
    val public = roomId.startsWith("pub_")
    val room = if (public) null else rooms[roomId]?.takeIf { me.id == it.a || me.id == it.b }
        ?: throw Fail(400, "E0001", "聊天室不存在")
    if (public && roomId != "pub_${me.id}") throw Fail(400, "E0001", "只有主播可以群發")
    val other = room?.let { members[it.other(me.id)] } ?: members[int("receiverMemberId")]
    fun needTicket() {
        if (other != null && me.memberType == 0 && other.memberType != 0 && activePkgs(me.id).isEmpty() &&
            activeSub(me.id, other.id) == null) throw Fail(200, "E0005", "沒有聊天方案，請購買 VIP 聊天方案")
    }
    var text = ""
    var resource: Map<String, Any?>? = null
    when (type) {
        0 -> {
            text = str("message").orEmpty()
            if (text.length > 1000)
                throw Fail(400, "400", "The field Message must be a string type with a maximum length of '1000'.")
            needTicket()
        }
        1, 2 -> {
            val r = obj("resource") ?: throw Fail(400, "E0023", "缺少資源")
            val file = md5s[str("resourceMd5", r)?.trim()]?.let { files[it] } ?: throw Fail(400, "E0023", "找不到資源")
            if (file.type.startsWith("video") != (type == 1)) throw Fail(400, "E0023", "訊息類型與資源類型不一致")
            needTicket()
            val cr = ChatRes(nextId(), me.id, other?.id ?: 0, if (type == 1) 1 else 0, maxOf(int("point", r) ?: 0, 0),
                str("description", r).orEmpty(), file.name, now())
            resources[cr.id] = cr
            resource = mapOf("point" to cr.point.toLong(), "description" to cr.description, "id" to cr.id.toString(),
                "url" to url(if (type == 1) "res-${cr.id}.png" else "locked-${cr.id}.png"))
        }
        4 -> {
            val g = obj("gift") ?: throw Fail(400, "E0023", "缺少禮物")
            val gift = gifts.firstOrNull { it.id == int("giftId", g) } ?: throw Fail(404, "404", "找不到禮物")
            val to = other ?: throw Fail(400, "E0001", "缺少收禮者")
            spend(me, to, gift.point, when (int("sendType", g)) { 2 -> "facetime_Gift"; 3 -> "voice_Gift"; else -> "chat_Gift" })
            resource = mapOf("point" to gift.point.toLong(), "description" to gift.name, "id" to gift.id.toString(), "url" to url(gift.icon))
        }
        5, 6 -> {
            val c = obj("call") ?: throw Fail(400, "E0023", "缺少通話資訊")
            val sec = int("duration", c) ?: 0
            resource = mapOf("status" to (int("callStatus", c) ?: 1).toLong(), "description" to "%02d:%02d".format(sec / 60, sec % 60),
                "id" to str("channelId", c))
        }
        else -> throw Fail(400, "E0023", "不支援的訊息類型")
    }
    val rp = obj("reply")
    val reply: Map<String, Any?>? = when {
        rp == null -> null
        int("type", rp) == 0 -> posts[int("id", rp)]?.let { p ->
            message(p.memberId, 8, p.description, mapOf("id" to p.id.toString(), "url" to url(p.image)), null).apply {
                put("date", Date(p.created)); put("messageId", p.id.toString())
            }
        }
        else -> room?.messages?.get(str("id", rp))?.let { LinkedHashMap(it).apply { remove("reply"); put("messageId", str("id", rp)) } }
    }
    val msg = message(me.id, type, text, resource, reply)
    if (room != null) {
        room.messages[mid] = msg
        room.last = now()
        writeMessage("threads", room.id, mid, msg)
        writeThread(room, me.id, me.id)
        writeThread(room, room.other(me.id), me.id)
    } else {
        writeMessage("publicThreads", roomId, mid, msg)
        writeDoc("publicThreads", roomId, linkedMapOf("name" to me.name, "pictureURL" to url(me.headShot),
            "lastMessage" to msg, "timestamp" to Date(now())))
        (follows.filter { it.second == me.id }.map { it.first } + subs.filter { it.targetId == me.id }.map { it.memberId })
            .distinct().forEach { f ->
                writeMeta(f, roomId, threadMeta(f, me, msg, now(), 4L), me.id)
            }
    }
    jp(linkedMapOf("subscribeMemberInfo" to other?.let { o -> activeSub(me.id, o.id)?.let { sj(it, o.id, me.id) } },
        "chatPackageUseInfo" to activePkgs(me.id).map { cp(it) }, "point" to me.point, "messageId" to mid))
}

private fun Call.deduct(b: BackendStandIn, kind: String): Map<String, Any?> = with(b) {
    val sender = member404(int("senderMemberId"))
    val receiver = member404(int("receiverMemberId"))
    val payer = member404(int("deductMemberId"))
    val earner = if (payer.id == sender.id) receiver else sender
    val price = if (kind == "facetime") earner.facetimePoint else earner.voicePoint
    spend(payer, earner, price, kind)
    jp(linkedMapOf("senderMemberPoint" to sender.point, "receiverMemberPoint" to receiver.point,
        "enoughForNextDeduct" to (payer.point >= price)))
}

/** The page a cancel answers with: the renewal is already stopped by the cancel call; it only tells so. */
private fun cancelPage(kind: String, id: String): Raw {
    val what = if (kind == "chat-package") "聊天方案 #$id" else "訂閱會員 #$id"
    val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$what</title></head><body>" +
        "<h2>$what</h2><p id=\"status\">已取消續訂 (renewal cancelled)</p></body></html>"
    return Raw(200, "text/html; charset=utf-8", html.toByteArray())
}

private fun payPage(kind: String, id: String): Raw {
    val what = when (kind) { "diamond" -> "購買鑽石"; "chat-package" -> "聊天方案 #$id"; else -> "訂閱會員 #$id" }
    val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$what</title></head><body>" +
        "<h2>$what</h2><p id=\"status\">未付款 (unpaid)</p><p>This is the backend stand-in: it takes no payment, " +
        "so the order stays unpaid and nothing is credited.</p><form method=\"post\"><button>付款</button></form></body></html>"
    return Raw(200, "text/html; charset=utf-8", html.toByteArray())
}

internal fun BackendStandIn.routeTable(): List<Route> = listOf(
    // ---- phone login and registration (helpers.OkhttpHelper; no token) ----
    Route("POST", "/api/Member/Phone/Token", false) {
        val number = str("number")?.trim().orEmpty()
        if (!number.matches(Regex("\\d{6,15}"))) fail("C0002", "手機號碼格式不正確")
        else {
            codes[number] = PhoneCode("%04d".format(random.nextInt(10_000)), int("countryCodeId") ?: 1, now() + 600_000)
            ok()
        }
    },
    Route("POST", "/api/Member/Phone/Valid", false) {
        val number = str("number")?.trim().orEmpty()
        val code = codes[number]
        if (code == null || code.expires < now() || code.code != str("token")?.trim()) throw Fail(400, "C0017", "驗證碼不正確")
        codes.remove(number)
        val t = "login-" + uuid()
        loginTokens[t] = LoginTok(number, code.countryCodeId, now() + 600_000)
        jp(t)
    },
    Route("POST", "/api/Member/Register", false) {
        val lt = loginTokens[str("loginToken")]?.takeIf { it.expires >= now() } ?: throw Fail(400, "C0017", "登入憑證無效")
        val name = str("name")?.trim().orEmpty()
        when {
            name.isEmpty() -> fail("C0004", "請輸入暱稱")
            members.values.any { it.phone == lt.phone } -> fail("C0005", "此手機號碼已註冊")
            else -> {
                val m = Member(id = nextId(), name = name, phone = lt.phone, countryCodeId = lt.countryCodeId,
                    gender = str("gender") ?: "1")
                members[m.id] = m
                mapOf("success" to true, "result" to m.id.toString(), "error" to null, "message" to "註冊成功")
            }
        }
    },
    Route("POST", "/api/Member/Login", false) {
        val key = str("loginToken")
        val lt = loginTokens[key]?.takeIf { it.expires >= now() } ?: throw Fail(400, "C0017", "登入憑證無效")
        val device = obj("token")
        val version = str("appVersion", device)
        if (version != null && older(version, app.minVersion)) throw Fail(400, "A0010", "請更新至最新版本")
        val m = members.values.firstOrNull { it.phone == lt.phone } ?: throw Fail(400, "C0001", "尚未註冊")
        loginTokens.remove(key)
        m.fcmToken = str("fcmToken", device)
        res(linkedMapOf("member" to mj(m, m.id), "memberPrivateInfo" to privateInfo(m), "authToken" to issue(m.id)))
    },
    Route("POST", "/api/Member/RefreshToken", false) {
        val old = byRefresh[str("refreshToken")]
        if (old == null || old.refreshExp < now()) throw Fail(400, "M0020", "Refresh token expired")
        byRefresh.remove(old.refresh); byAccess.remove(old.access)
        res(issue(old.memberId))
    },
    Route("POST", "/api/Member/Logout", true) {
        byAccess.remove(token)?.let { byRefresh.remove(it.refresh) }
        ok()
    },
    Route("GET", "/api/Member/PrivateInfo", true) { res(privateInfo(me)) },
    Route("GET", "/api/Member/Info/{memberId}", true) { res(mj(member404(p(0)), me.id)) },
    Route("GET", "/api/Member/Firebase/CustomToken", true) { jp(BackendStandIn.customTokenFor(me.id)) },

    // ---- own profile ----
    Route("PATCH", "/api/Member/Info/Image/HeadShot", true) {
        val name = storeFile(parts["ImageSource"] ?: parts.values.firstOrNull { it.fileName != null }, "image/jpeg")
            ?: throw Fail(400, "400", "缺少圖片")
        me.headShot = name
        jp(url(name))
    },
    Route("PATCH", "/api/Member/Info/Alias", true) {
        val target = member404(int("memberId"))
        val alias = str("alias")?.trim().orEmpty()
        if (alias.length > 20) throw Fail(400, "400", "The field Alias must be a string type with a maximum length of '20'.")
        if (alias.isEmpty()) aliases.remove("${me.id}:${target.id}") else aliases["${me.id}:${target.id}"] = alias
        jp(alias)
    },
    Route("PATCH", "/api/Member/Info/SelfIntro", true) {
        val intro = str("selfIntro").orEmpty()
        if (intro.length > 150) throw Fail(400, "400", "The field SelfIntro must be a string type with a maximum length of '150'.")
        me.selfIntro = intro
        jp(intro)
    },

    // ---- members and relations ----
    Route("GET", "/api/Member", true) { search(this@routeTable, members.values) },
    Route("GET", "/api/Member/Streamer/Rank", true) {
        val streamers = members.values.filter { it.memberType != 0 && !apart(it.id, me.id) }
            .sortedByDescending { m -> follows.count { it.second == m.id } }
        res(listOf(mapOf("label" to "熱門主播", "members" to streamers.filter { it.isHot }.map { mj(it, me.id) }),
            mapOf("label" to "推薦主播", "members" to streamers.filter { it.isPromoted }.map { mj(it, me.id) })))
    },
    Route("GET", "/api/Member/Relation", true) {
        res(qs("memberIds").mapNotNull { members[it] }.map { m ->
            linkedMapOf("memberId" to m.id, "follow" to ((me.id to m.id) in follows), "followMe" to ((m.id to me.id) in follows),
                "block" to ((me.id to m.id) in blocks), "blockMe" to ((m.id to me.id) in blocks),
                "subscribe_ExpiredDate" to activeSub(me.id, m.id)?.let { date(it.expired) },
                "subscribeMe_ExpiredDate" to activeSub(m.id, me.id)?.let { date(it.expired) })
        })
    },
    Route("POST", "/api/Member/Follow", true) {
        checkIdToken("400")
        val t = member404(int("memberId"))
        if (t.id == me.id) throw Fail(400, "400", "不能追蹤自己")
        follows += me.id to t.id
        jp(follows.count { it.second == t.id }.toString())
    },
    Route("DELETE", "/api/Member/Follow", true) {
        val t = member404(int("memberId"))
        follows -= me.id to t.id
        jp(follows.count { it.second == t.id }.toString())
    },
    Route("GET", "/api/Member/Block", true) {
        res(blocks.filter { it.first == me.id }.mapNotNull { members[it.second] }
            .page(qi("page", 1), qi("perPage", 20)).map { mj(it, me.id) })
    },
    Route("POST", "/api/Member/Block", true) {
        val t = member404(int("memberId"))
        if (t.id == me.id) throw Fail(400, "400", "不能封鎖自己")
        blocks += me.id to t.id
        rewriteThread(me.id, t.id)
        ok()
    },
    Route("DELETE", "/api/Member/Block", true) {
        val t = member404(int("memberId"))
        blocks -= me.id to t.id
        rewriteThread(me.id, t.id)
        ok()
    },

    // ---- favourites and purchased items ----
    Route("GET", "/api/Member/Favorite", true) {
        res(favs.filter { it.startsWith("${me.id}:") }.reversed().mapNotNull {
            val (_, cat, id) = it.split(':').map(String::toInt); bi(cat, id, me.id, null)
        }.page(qi("page", 1), qi("perPage", 21)))
    },
    Route("POST", "/api/Member/Favorite/{ItemCategory}/{ItemId}", true) {
        bi(p(0), p(1), me.id, null) ?: throw Fail(404, "404", "找不到項目")
        favs += "${me.id}:${p(0)}:${p(1)}"; ok()
    },
    Route("DELETE", "/api/Member/Favorite/{ItemCategory}/{ItemId}", true) { favs -= "${me.id}:${p(0)}:${p(1)}"; ok() },
    Route("GET", "/api/Member/PurchasedItem", true) {
        val bought = clips.values.mapNotNull { c -> c.unlocks[me.id]?.let { Triple(1, c.id, it) } } +
            resources.values.mapNotNull { r -> r.unlockedBy[me.id]?.let { Triple(0, r.id, it) } }
        res(bought.sortedByDescending { it.third }.mapNotNull { bi(it.first, it.second, me.id, it.third) }
            .page(qi("page", 1), qi("perPage", 21)))
    },

    // ---- posts ----
    Route("GET", "/api/PostItem/Member/{memberId}", true) {
        val id = p(0)
        val list = posts.values.filter {
            (id == 0 || it.memberId == id) && me.id !in it.hiddenFor && !apart(it.memberId, me.id)
        }.sortedByDescending { it.created }
        postList(list, me.id, qi("page", 1), qi("perPage", 20))
    },
    Route("GET", "/api/PostItem", true) {
        val list = qs("postItemIds").mapNotNull { posts[it] }
        postList(list, me.id, 1, maxOf(list.size, 1))
    },
    Route("POST", "/api/PostItem", true) {
        val video = storeFile(parts["VideoSource"], "video/mp4")
        val image = storeFile(parts["ImageSource"], "image/jpeg")
        if (video == null && image == null) throw Fail(400, "400", "缺少圖片或影片")
        val desc = parts["Description"]?.text.orEmpty()
        if (desc.length > 500) throw Fail(400, "400", "The field Description must be a string type with a maximum length of '500'.")
        val id = nextId()
        val post = Post(id, me.id, parts["ItemType"]?.text?.trim()?.toIntOrNull() ?: if (video != null) 1 else 0,
            desc, image ?: "post-$id.png", video ?: "", parts["Lock"]?.text?.trim() == "true")
        post.created = now()
        posts[post.id] = post
        ok()
    },
    Route("DELETE", "/api/PostItem/{postItemId}", true) {
        val post = posts[p(0)] ?: throw Fail(404, "404", "找不到貼文")
        if (post.memberId != me.id) throw Fail(400, "400", "只能刪除自己的貼文")
        posts.remove(post.id); ok()
    },
    Route("POST", "/api/PostItem/Block/{postItemId}", true) {
        (posts[p(0)] ?: throw Fail(404, "404", "找不到貼文")).hiddenFor += me.id; ok()
    },
    Route("POST", "/api/PostItem/Report/{postItemId}", true) {
        (posts[p(0)] ?: throw Fail(404, "404", "找不到貼文")).reports += "${me.id}: ${str("reportMessage").orEmpty()}"; ok()
    },
    Route("POST", "/api/PostItem/Like/{postItemId}", true) {
        val post = posts[p(0)] ?: throw Fail(404, "404", "找不到貼文")
        post.likes += me.id; jp(post.likes.size.toString())
    },
    Route("DELETE", "/api/PostItem/Like/{postItemId}", true) {
        val post = posts[p(0)] ?: throw Fail(404, "404", "找不到貼文")
        post.likes -= me.id; jp(post.likes.size.toString())
    },

    // ---- clips ----
    Route("GET", "/api/Clip/Member/{memberId}", true) {
        val list = clips.values.filter { it.memberId == p(0) && (it.memberId == me.id || listed(it)) }
            .sortedByDescending { it.created }
        mapOf("pageInfo" to mapOf("totalCount" to list.size),
            "result" to list.page(qi("page", 1), qi("perPage", 20)).map { cj(it, me.id) }, "error" to null)
    },
    Route("POST", "/api/Clip", true) {
        val video = storeFile(parts["VideoSource"], "video/mp4") ?: throw Fail(400, "400", "缺少影片")
        val point = parts["Point"]?.text?.trim()?.toIntOrNull() ?: 0
        if (point < 0) throw Fail(400, "400", "點數不正確")
        val clip = Clip(nextId(), me.id, point, parts["Description"]?.text.orEmpty(), "", video)
        clip.created = now()
        clips[clip.id] = clip
        ok()
    },
    Route("GET", "/api/Clip/Follow/LastedClip", true) {
        val type = q("targetType")?.toIntOrNull()
        val who = (if (type != 2) follows.filter { it.first == me.id }.map { it.second } else listOf()) +
            (if (type != 1) subs.filter { it.memberId == me.id && it.expired > now() }.map { it.targetId } else listOf())
        clipList(clips.values.filter { it.memberId in who && listed(it) && !apart(it.memberId, me.id) }
            .sortedByDescending { it.created }.take(100), me.id)
    },
    Route("GET", "/api/Clip/Popular/{days}/{takeCount}", true) {
        val since = now() - p(0) * BackendStandIn.DAY
        clipList(clips.values.filter { it.created >= since && listed(it) && !apart(it.memberId, me.id) }
            .sortedWith(compareByDescending<Clip> { it.unlocks.size }.thenByDescending { it.created }).take(p(1)), me.id)
    },
    Route("GET", "/api/Clip/{clipId}", true) { res(cj(clips[p(0)] ?: throw Fail(404, "404", "找不到短片"), me.id)) },
    Route("DELETE", "/api/Clip/{clipId}", true) {
        val clip = clips[p(0)] ?: throw Fail(404, "404", "找不到短片")
        if (clip.memberId != me.id) throw Fail(400, "400", "只能刪除自己的短片")
        clips.remove(clip.id); ok()
    },
    Route("GET", "/api/Clip/Unlock/{clipId}/Member", true) {
        val clip = clips[p(0)] ?: throw Fail(404, "404", "找不到短片")
        res(clip.unlocks.entries.reversed().mapNotNull { (m, t) -> members[m]?.let { it to t } }
            .page(qi("page", 1), qi("perPage", 20))
            .map { (m, t) -> linkedMapOf("member" to mj(m, me.id), "unlockDate" to date(t), "unlockPoint" to clip.point) })
    },
    Route("POST", "/api/Clip/Unlock/{clipId}", true) {
        val clip = clips[p(0)] ?: throw Fail(404, "404", "找不到短片")
        // a free or subscribed clip may be bought too (unlocked for good: "purchased")
        if (clip.memberId != me.id && me.id !in clip.unlocks) {
            spend(me, member404(clip.memberId), clip.point, "clip_Unlock")
            clip.unlocks[me.id] = now()
        }
        res(linkedMapOf("point" to me.point, "clip" to cj(clip, me.id)))
    },

    // ---- subscriptions (paying is billing: the URL leads to an unpaid page) ----
    Route("GET", "/api/SubscribeMember/SubscribeMe/Member", true) {
        res(subs.filter { it.targetId == me.id }.reversed().page(qi("page", 1), qi("perPage", 10)).map { sj(it, it.memberId, me.id) })
    },
    Route("GET", "/api/SubscribeMember/Subscribe/Member", true) {
        // only running subscriptions: the app takes each listed one as running unless it is cancelled
        res(subs.filter { it.memberId == me.id && it.expired > now() }.reversed().page(qi("page", 1), qi("perPage", 20))
            .map { sj(it, it.targetId, me.id) })
    },
    Route("GET", "/api/SubscribeMember/Subscribe/Member/{memberId}", true) {
        val s = subs.lastOrNull { it.memberId == me.id && it.targetId == p(0) } ?: throw Fail(404, "404", "沒有訂閱紀錄")
        res(sj(s, s.targetId, me.id))
    },
    Route("POST", "/api/SubscribeMember/Subscribe/{memberId}", true) {
        val t = member404(p(0))
        if (t.memberType == 0 || t.id == me.id) throw Fail(400, "400", "無法訂閱此會員")
        if (me.memberType != 0) throw Fail(400, "A0001", "主播無法消費")
        jp(payUrl("subscribe", t.id, me))
    },
    Route("DELETE", "/api/SubscribeMember/Subscribe/{memberId}", true) {
        val s = subs.lastOrNull { it.memberId == me.id && it.targetId == p(0) && it.expired > now() && it.cancel == null }
            ?: throw Fail(400, "400", "沒有可取消的訂閱")
        s.cancel = now()
        jp("$baseUrl/pay/cancel/subscribe/${s.targetId}?memberId=${me.id}")
    },

    // ---- chat ----
    Route("GET", "/api/Chat/ChatFreeMember", true) {
        jp(subs.filter { it.memberId == me.id && it.expired > now() }
            .map { linkedMapOf("memberId" to it.targetId, "startDate" to date(it.start), "expiredDate" to date(it.expired)) })
    },
    Route("GET", "/api/Chat/SearchMember", true) {
        search(this@routeTable, rooms.values.filter { me.id == it.a || me.id == it.b }.mapNotNull { members[it.other(me.id)] })
    },
    Route("GET", "/api/Chat/ResourceInfo", true) {
        val target = q("targetMemberId")?.toIntOrNull()
        jp(qs("resourceIds").mapNotNull { resources[it] }
            .filter { it.memberId == me.id || it.targetMemberId == me.id || it.targetMemberId == 0 }
            .filter { target == null || it.targetMemberId == target }.map { rj(it, me.id) })
    },
    Route("GET", "/api/Chat/ChatPackageUseInfo", true) { jp(activePkgs(me.id).map { cp(it) }) },
    Route("POST", "/api/Chat/CancelChatPackage", true) {
        val p = activePkgs(me.id).firstOrNull() ?: throw Fail(400, "400", "沒有可取消的聊天方案")
        if (p.expiredDate.startsWith("2100")) p.expiredDate = date(now() + 30 * BackendStandIn.DAY)
        jp("$baseUrl/pay/cancel/chat-package/${p.id}?memberId=${me.id}")
    },
    Route("POST", "/api/Chat/Resource", true) {
        val part = parts["Resource"] ?: parts["file"] ?: parts.values.firstOrNull { it.fileName != null }
        val name = storeFile(part, "image/jpeg") ?: throw Fail(400, "400", "缺少檔案")
        jp(url(name))
    },
    Route("GET", "/api/Chat/Resource", true) {
        if (md5s[q("md5")?.trim()] == null) throw Fail(404, "404", "尚未上傳")
        ok()
    },
    Route("POST", "/api/Chat/Room", true) {
        checkIdToken("E0001")
        val other = members[int("receiverMemberId")]
        if (other == null || other.id == me.id) throw Fail(400, "E0001", "建立聊天室失敗")
        if (me.memberType != 0 && other.memberType != 0) throw Fail(400, "E0026", "主播之間無法私聊")
        val id = roomId(me.id, other.id)
        val room = rooms.getOrPut(id) { Room(id, me.id, other.id).also { it.last = now() } }
        writeThread(room, me.id, null)
        jp(room.id)
    },
    Route("POST", "/api/Chat/Message", true) { sendMessage(this@routeTable) },
    Route("POST", "/api/Chat/UnlockResource/{resourceId}", true) {
        val r = resources[p(0)]?.takeIf { it.targetMemberId == me.id || it.memberId == me.id || it.targetMemberId == 0 }
            ?: throw Fail(404, "404", "找不到資源")
        if (!resOpen(r, me.id)) {
            spend(me, member404(r.memberId), r.point, "chat_Unlock")
            r.unlockedBy[me.id] = now()
        }
        jp(linkedMapOf("point" to me.point, "resource" to rj(r, me.id)))
    },
    Route("GET", "/api/Gift", true) {
        res(gifts.map { linkedMapOf("id" to it.id, "name" to it.name, "point" to it.point, "iconUrl" to url(it.icon)) })
    },

    // ---- calls ----
    Route("POST", "/api/Facetime/Deduct", true) { deduct(this@routeTable, "facetime") },
    Route("POST", "/api/Voice/Deduct", true) { deduct(this@routeTable, "voice") },
    Route("GET", "/api/Facetime/Calling/{memberId}/{channelId}/{threadId}", true) {
        callPushes += CallPush("facetime", member404(p(0)).id, params[1], params[2], me.id); ok()
    },
    Route("GET", "/api/Voice/Calling/{memberId}/{channelId}/{threadId}", true) {
        callPushes += CallPush("voice", member404(p(0)).id, params[1], params[2], me.id); ok()
    },

    // ---- consume and payment ----
    Route("GET", "/api/Consume/BuyDiamondHistory", true) {
        res(purchases.filter { it.first.memberId == me.id }.sortedByDescending { it.second }.map { (b, t) ->
            linkedMapOf("transactionId" to b.transactionId, "price" to b.price, "diamond" to b.diamond,
                "payWay" to b.payWay, "payTime" to date(t))
        })
    },
    Route("GET", "/api/Consume/BuyServiceHistory", true) {
        res(ledger.filter { it.payer == me.id }.reversed().map { s ->
            val m = members[s.earner]
            linkedMapOf("serviceName" to (SERVICE[s.kind] ?: s.kind), "targetMemberHeadShotUrl" to url(m?.headShot),
                "targetMemberName" to (m?.name ?: ""), "consume" to s.amount, "creationDate" to date(s.time), "id" to s.id)
        })
    },
    Route("GET", "/api/Consume/Income", true) { income(this@routeTable) },
    Route("GET", "/api/Payment/BuyDiamondUrl", true) { jp(payUrl("diamond", 0, me)) },
    Route("GET", "/api/Payment/BuyChatPackageUrl/{packageId}", true) {
        if (me.memberType != 0) throw Fail(400, "A0001", "主播無法消費")
        jp(payUrl("chat-package", p(0), me))
    },

    // ---- system (no token) ----
    Route("GET", "/api/System/CountryCode", false) {
        res(countryCodes.map { linkedMapOf("id" to it.id, "name" to it.name, "code" to it.code) })
    },
    Route("GET", "/api/System/AppVersion/{device}/{version}", false) {
        // result is null unless a newer version than the one asked about is out
        res(if (!older(params[1], app.version)) null else linkedMapOf("version" to app.version, "downloadUrl" to "$baseUrl/files/iifans-${app.version}.apk",
            "forceUpdate" to older(params[1], app.minVersion), "notify" to app.notify, "creationDate" to date(appTime)))
    },

    // ---- files (uploads, placeholder pictures, the APK) and the payment pages ----
    Route("GET", "/files/{name}", false) { serveFile(params[0]) },
    Route("GET", "/pay/cancel/{kind}/{id}", false) { cancelPage(params[0], params[1]) },
    Route("GET", "/pay/{kind}/{id}", false) { payPage(params[0], params[1]) },
    Route("POST", "/pay/{kind}/{id}", false) { payPage(params[0], params[1]) }
)
