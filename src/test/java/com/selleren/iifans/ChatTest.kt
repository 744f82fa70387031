/*
 * Tests the chat list, chat rooms, chat packages and subscriptions. Each test first seeds the
 * backend over HTTP as other members, then logs into the app as one member and compares its
 * screens with what was seeded. api issues a token for any member and calls the backend as that
 * member's app would, and room and say build threads and messages on top of it. page, inPage,
 * list, items and row then read whatever screen the nav host shows, skipping a TicketDialog above
 * it. Payments, points, stored messages and Firestore thread documents are read straight from the
 * backend and Firestore after each step.
 */
package com.selleren.iifans

import android.Manifest
import android.content.ClipboardManager
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.backend.Member
import com.selleren.iifans.dialog.TicketDialog
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.media.PublishDialogFragmentDirections
import com.selleren.iifans.model.ChatRepository
import com.selleren.iifans.model.RequestProxy
import com.selleren.iifans.model.source.local.SharedPrefStorage
import com.selleren.iifans.setting.ActionCategory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy

/** Chat list, chat room, tickets and subscriptions, from the app's start and login. */
class ChatTest : AppTest() {
    /**
     * One client serves every seeding call in a test.
     */
    private val http = OkHttpClient()

    /** The backend stand-in called as member [id], as that member's own app would. */
    private fun api(id: Int, method: String, path: String, json: String = "{}"): JsonObject {
        // The token is issued directly under backend.lock, so seeding needs no login flow for any
        // member id.
        val token = synchronized(backend.lock) { backend.issue(id)["accessToken"] }
        // GET sends no body; any other method sends json as the body.
        val body = if (method == "GET") null else json.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(backend.baseUrl + path).header("Authorization", "Bearer $token")
            .method(method, body).build()
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
            .also { Thread.sleep(2) } // no two messages or threads share a millisecond, so their order is known
    }

    /**
     * Returns the room id from result; the idToken is built from the sender's id.
     */
    private fun room(from: Int, to: Int) =
        api(from, "POST", "/api/Chat/Room", """{"receiverMemberId":$to,"idToken":"idtoken:$from:0"}""")["result"].asString

    private fun say(from: Int, room: String, text: String) =
        api(from, "POST", "/api/Chat/Message", """{"roomId":"$room","messageType":0,"message":"$text"}""")

    /**
     * Among the nav host's child fragments with a view, the last one that is not a TicketDialog.
     * Steps can therefore still read the page under an open ticket dialog.
     */
    private val page: View
        get() = activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragment)!!
            .childFragmentManager.fragments.last { it.view != null && it !is TicketDialog }.requireView()

    private fun <V : View> inPage(id: Int): V = page.findViewById(id)

    private fun list(id: Int = R.id.recyclerview) = inPage<RecyclerView>(id)

    /** Options bar → gifts → the first (玫瑰, 10 points) → confirm. */
    private fun sendFirstGift() {
        inPage<View>(R.id.bt_send_gift).performClick()
        // Four gifts are expected in the options bar before the first is picked.
        waitFor("gifts") { list(R.id.recyclerview_chat_options).adapter!!.itemCount == 4 }
        row(R.id.recyclerview_chat_options, 0).performClick()
        waitFor("the gift panel") { inPage<View>(R.id.gift_detail_container).visibility == View.VISIBLE }
        // Keeps the confirm tap more than 1.5 s after the previous one, so the app does not drop
        // it as a fast click.
        Thread.sleep(1600)
        inPage<View>(R.id.bt_yes_gift).performClick()
    }

    /**
     * Assumes a ListAdapter of RecyclerItem; an item of any other type fails the cast.
     */
    private fun items(id: Int): List<RecyclerItem> = (list(id).adapter as ListAdapter<*, *>).currentList.map { it as RecyclerItem }
    private fun row(id: Int, position: Int): View {
        val rv = list(id)
        // Scrolls only when the row is not bound, then waits for its holder, because binding
        // happens on a later layout pass.
        if (rv.findViewHolderForAdapterPosition(position) == null) rv.scrollToPosition(position)
        waitFor("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * An alias wins over the name, so Mia appears as 歌姬.
     */
    private fun names() = items(R.id.recyclerview).filterIsInstance<UserThreadWrapper>().map { it.meta.run { alias ?: name } }
    private fun rowText(position: Int, id: Int) = row(R.id.recyclerview, position).findViewById<TextView>(id).text.toString()
    private fun texts() = items(R.id.chat_cells).filterIsInstance<MessageWrapper>().map { it.data.text }

    private fun openChatTab() {
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.destination_chat
        waitAt(R.id.destination_chat)
    }

    /**
     * The viewType argument of the current web view entry; the tests expect 3 for diamonds and 4
     * for packages and subscriptions.
     */
    private fun webType() = Navigation.findNavController(activity, R.id.navigationHostFragment)
        .currentBackStackEntry!!.arguments!!.getInt("viewType")

    /**
     * single() fails when there is no ticket dialog or more than one.
     */
    private fun ticketDialog() = activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<TicketDialog>().single()

    @Test
    fun chatListShowsThreadsNewestFirstPagesAndUpdatesLive() {
        // 50 older threads, then Lily (100 messages), Mia (alias 歌姬), 阿哲 (a gift) and a blocked Nana
        synchronized(backend.lock) { for (i in 1001..1050) backend.members[i] = Member(id = i, name = "會員$i") }
        // Each of the 50 members sends 嗨 to member 1 first, so the four named threads that follow
        // are the newest.
        for (i in 1001..1050) say(i, room(i, 1), "嗨")
        val lily = room(11, 1)
        repeat(100) { say(11, lily, "第${it}則") }
        api(1, "PATCH", "/api/Member/Info/Alias", """{"memberId":12,"alias":"歌姬"}""")
        say(12, room(12, 1), "早安")
        api(3, "POST", "/api/Chat/Message", """{"roomId":"${room(3, 1)}","messageType":4,"gift":{"sendType":1,"giftId":1}}""")
        say(13, room(13, 1), "在嗎")
        api(1, "POST", "/api/Member/Block", """{"memberId":13}""") // after the thread exists

        loginToHome()
        openChatTab()
        // The first page holds 50 threads: 阿哲, 歌姬 and Lily plus 47 older ones, while blocked Nana
        // is kept out.
        waitFor("a page of threads") { list().adapter!!.itemCount == 50 }
        shot("chat-list")
        assertEquals(listOf("阿哲", "歌姬", "Lily"), (0..2).map { rowText(it, R.id.tv_thread_name) })
        assertEquals("阿哲 : 贈送禮物", rowText(0, R.id.txt_last_message))
        // Mia sent one message; Lily's 100 unread are capped and shown as 99+.
        assertEquals("  1  ", rowText(1, R.id.txt_unread_messages))
        assertEquals("99+", rowText(2, R.id.txt_unread_messages))
        assertEquals(View.GONE, row(R.id.recyclerview, 0).findViewById<View>(R.id.identity_tags).visibility)

        // the next page at the end, without its loading row
        val rv = list()
        rv.smoothScrollToPosition(49)
        // 53 equals the 50 older threads plus 阿哲, 歌姬 and Lily, since Nana is still blocked.
        waitFor("the next page") { rv.adapter!!.itemCount == 53 && rv.adapter!!.getItemViewType(52) == 1 }

        // a new message moves its thread to the top
        say(11, lily, "最新")
        // names() reads the adapter's data, while rowText needs the row bound again, hence the
        // scroll to the top and a second wait.
        waitFor("Lily on top") { names().first() == "Lily" }
        rv.scrollToPosition(0)
        waitFor("Lily's row on top") { rowText(0, R.id.txt_last_message) == "Lily : 最新" }

        // blocked threads under 封鎖
        inPage<View>(R.id.tab_list_block).performClick()
        // Nana appears only under 封鎖. After the unblock call below, she returns under 全部 without
        // reopening the list.
        waitFor("the blocked thread") { names() == listOf("Nana") }
        inPage<View>(R.id.tab_list_all).performClick()
        waitFor("all threads") { list().adapter!!.itemCount == 50 }
        assertFalse(names().contains("Nana"))
        api(1, "DELETE", "/api/Member/Block", """{"memberId":13}""")
        waitFor("Nana back under 全部") { names().contains("Nana") }

        // search icon, avatar → profile, row → room
        inPage<View>(R.id.iv_left_icon).performClick()
        waitAt(R.id.searchFragment)
        activity.onBackPressed()
        waitAt(R.id.destination_chat)
        // Coming back rebuilds the list, so rows are awaited before the first one is tapped.
        waitFor("rows") { list().adapter!!.itemCount > 0 }
        row(R.id.recyclerview, 0).findViewById<View>(R.id.image_avatar).performClick()
        waitAt(R.id.personalProfileFragment)
        activity.onBackPressed()
        waitAt(R.id.destination_chat)
        waitFor("rows") { list().adapter!!.itemCount > 0 }
        row(R.id.recyclerview, 0).performClick()
        waitAt(R.id.chatRoomFragment)
    }

    @Test
    fun emptyChatListShowsHintAndTicketBannerOpensPackages() {
        loginToHome("0922333444") // 小美: no thread, no chat package
        openChatTab()
        waitFor("the empty hint") { inPage<View>(R.id.empty_result_container).visibility == View.VISIBLE }
        assertEquals("尚未有聊天對象", inPage<TextView>(R.id.tv_empty_hint).text)
        waitFor("the ticket banner") { inPage<View>(R.id.chat_ticket_container).visibility == View.VISIBLE }
        shot("chat-list-empty")
        inPage<View>(R.id.chat_ticket_container).performClick()
        waitAt(R.id.ticketDialog)
        val tickets = ticketDialog().requireView().findViewById<RecyclerView>(R.id.tickets_recyclerview)
        // Both package rows must be bound before row 1's buy button is tapped.
        waitFor("two packages") { tickets.adapter?.itemCount == 2 && tickets.findViewHolderForAdapterPosition(1) != null }
        shot("ticket-dialog")
        tickets.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.bt_ticket_buy).performClick()
        waitAt(R.id.webviewFragment)
        assertEquals(4, webType())
        // The second package creates one unpaid chat-package payment for item 29.
        assertEquals(listOf("chat-package" to 29), backend.payments.map { it.kind to it.itemId })
        assertEquals("unpaid", backend.payments.single().status)
        activity.onBackPressed()
        waitAt(R.id.destination_chat)
        waitFor("the ticket banner again") { inPage<View>(R.id.chat_ticket_container).visibility == View.VISIBLE }
        inPage<View>(R.id.chat_ticket_container).performClick()
        waitAt(R.id.ticketDialog)
        ticketDialog().requireView().findViewById<View>(R.id.tv_buy_diamond).performClick()
        waitAt(R.id.webviewFragment)
        assertEquals(3 to "diamond", webType() to backend.payments.last().kind)
    }

    @Test
    fun roomShowsHistorySendsTextGiftAndReplies() {
        val lily = room(11, 1)
        repeat(60) { say(11, lily, "訊息${it + 1}") }
        loginToHome()
        openChatTab()
        waitFor("Lily's thread") { names() == listOf("Lily") }
        row(R.id.recyclerview, 0).performClick()
        waitAt(R.id.chatRoomFragment)
        // The first page holds the newest 50 of the 60 messages, 訊息11 to 訊息60, in order.
        waitFor("the newest page") { texts().size == 50 }
        shot("chat-room")
        assertEquals((11..60).map { "訊息$it" }, texts())
        // Member 1's Firestore document for this thread; opening the room must leave its unread
        // count at 0.
        val thread = FirebaseFirestore.getInstance().collection("users").document("1").collection("threads").document(lily)
        fun unread() = thread.get().result!!.getLong("unreadMessages")
        assertEquals(0L, unread())

        // older page near the top
        list(R.id.chat_cells).scrollToPosition(3)
        waitFor("the older page") { texts().size == 60 }
        assertEquals((1..60).map { "訊息$it" }, texts())

        // live message, then text
        say(11, lily, "你好")
        waitFor("Lily's live message") { texts().last() == "你好" }
        inPage<EditText>(R.id.text_message_input).setText("哈囉")
        inPage<View>(R.id.bt_send_text).performClick()
        // The text shows before the backend has it, hence the second, separate wait on the stored
        // message.
        waitFor("哈囉 shown at once") { texts().last() == "哈囉" }
        waitFor("the backend to store it") { backend.rooms[lily]!!.messages.values.any { it["text"] == "哈囉" } }

        // gift
        sendFirstGift()
        // The first gift costs 10 points: 500 − 10 = 490.
        waitFor("the points to drop") { backend.member(1)!!.point == 490 }
        waitFor("my points shown") { inPage<TextView>(R.id.tv_diamond_property).text == "490" }

        // long press Lily's 你好: copy, then reply
        val items = items(R.id.chat_cells)
        val hello = items.indexOfFirst { it is MessageWrapper && it.data.text == "你好" }
        row(R.id.chat_cells, hello).findViewById<View>(R.id.message_bubble).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Item 1 of the long-press menu copies; one idle round lets the clipboard write land
        // before it is read.
        shadowIdle()
        assertEquals("你好", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        row(R.id.chat_cells, hello).findViewById<View>(R.id.message_bubble).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Item 0 of the same menu starts a reply, which shows the reply bar.
        waitFor("the reply bar") { inPage<View>(R.id.reply_info_container).visibility == View.VISIBLE }
        inPage<EditText>(R.id.text_message_input).setText("收到")
        inPage<View>(R.id.bt_send_text).performClick()
        waitFor("the reply stored") { backend.rooms[lily]!!.messages.values.any { it["text"] == "收到" && it["reply"] != null } }
        val helloId = (items[hello] as MessageWrapper).id
        // The stored reply must point at the id of Lily's 你好 message.
        assertEquals(helloId, (backend.rooms[lily]!!.messages.values.first { it["text"] == "收到" }["reply"] as Map<*, *>)["messageId"])

        // the quote scrolls to 你好
        val mine = items(R.id.chat_cells).indexOfLast { it is MessageWrapper && it.data.text == "收到" }
        row(R.id.chat_cells, mine).findViewById<View>(R.id.reply_info_message_container).performClick()
        // Tapping the quote scrolls the room until 你好 is the first visible row.
        waitFor("你好 on top") { (list(R.id.chat_cells).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == hello }
        shot("chat-room-reply")

        // the avatar opens Lily's profile; leaving clears the unread count again
        say(11, lily, "再見")
        waitFor("one unread") { texts().last() == "再見" && unread() == 1L }
        row(R.id.chat_cells, hello).findViewById<View>(R.id.image_avatar).performClick()
        waitAt(R.id.personalProfileFragment)
        assertEquals(0L, unread())
    }

    @Test
    fun textWithoutTicketOpensTicketDialogAndStaysRefusedAfterThePaymentPage() {
        // A room between Lily and 小美, member 2, who has no chat package.
        val lily = room(11, 2)
        say(11, lily, "歡迎")
        loginToHome("0922333444") // 小美: no chat package
        openChatTab()
        waitFor("Lily's thread") { names() == listOf("Lily") }
        row(R.id.recyclerview, 0).performClick()
        waitAt(R.id.chatRoomFragment)
        waitFor("the history") { texts() == listOf("歡迎") }
        inPage<EditText>(R.id.text_message_input).setText("哈囉")
        inPage<View>(R.id.bt_send_text).performClick()
        waitAt(R.id.ticketDialog)
        assertEquals("未升級VIP，無法聊天", ShadowToast.getTextOfLatestToast())
        // The refused text is not added to the room.
        assertEquals(listOf("歡迎"), texts())
        val tickets = ticketDialog().requireView().findViewById<RecyclerView>(R.id.tickets_recyclerview)
        waitFor("two packages") { tickets.findViewHolderForAdapterPosition(0) != null }
        tickets.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.bt_ticket_buy).performClick()
        waitAt(R.id.webviewFragment)
        // The first package creates a chat-package payment for item 24.
        assertEquals(listOf("chat-package" to 24), backend.payments.map { it.kind to it.itemId })
        activity.onBackPressed()
        waitAt(R.id.chatRoomFragment)
        inPage<EditText>(R.id.text_message_input).setText("再試")
        inPage<View>(R.id.bt_send_text).performClick()
        waitAt(R.id.ticketDialog)
        // Even after the payment page, the second try is refused; only the seeded 歡迎 is stored.
        assertEquals(1, backend.rooms[lily]!!.messages.size)
        ticketDialog().requireView().findViewById<View>(R.id.iv_close).performClick()
        waitAt(R.id.chatRoomFragment)

        // a gift without points: the no-diamond dialog leads to the diamond page (type 3)
        sendFirstGift()
        waitFor("the no-diamond dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The no-diamond dialog's positive button leads to the diamond page.
        waitAt(R.id.webviewFragment)
        assertEquals(3 to "diamond", webType() to backend.payments.last().kind)
        activity.onBackPressed()
        waitAt(R.id.chatRoomFragment)

        // subscribing to Lily from her profile: notice, then her payment page (type 4)
        waitFor("the history") { texts() == listOf("歡迎") }
        // The last cell is Lily's 歡迎, and its avatar opens her profile.
        row(R.id.chat_cells, items(R.id.chat_cells).size - 1).findViewById<View>(R.id.image_avatar).performClick()
        waitAt(R.id.personalProfileFragment)
        waitFor("Lily's profile") { inPage<TextView>(R.id.main_text_for_name).text == "Lily" }
        inPage<View>(R.id.bt_subscribe).performClick()
        waitAt(R.id.ticketDialog)
        val offer = ticketDialog().requireView().findViewById<RecyclerView>(R.id.tickets_recyclerview)
        waitFor("the subscription") { offer.findViewHolderForAdapterPosition(0) != null }
        // Buying the subscription raises a platform AlertDialog, whose positive button leads to
        // the payment page.
        offer.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.bt_ticket_buy).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitAt(R.id.webviewFragment)
        assertEquals(4 to ("subscribe" to 11), webType() to backend.payments.last().let { it.kind to it.itemId })
        // No active subscription exists yet, since the payment is still unpaid.
        assertEquals(null, synchronized(backend.lock) { backend.activeSub(2, 11) }) // unpaid
    }

    @Test
    fun quoteOfAMessageNotLoadedTellsAndAPostQuoteOpensThePost() {
        val lily = room(11, 1)
        say(11, lily, "很久以前")
        // The only stored key is the id of 很久以前, which the later quote points to.
        val oldId = backend.rooms[lily]!!.messages.keys.single()
        // 50 fillers plus the two quoting messages push 很久以前 out of the newest page of 50.
        repeat(50) { say(11, lily, "填充$it") }
        // One message quotes the old message by its id; the next one quotes post 101.
        api(11, "POST", "/api/Chat/Message",
            """{"roomId":"$lily","messageType":0,"message":"還記得嗎","reply":{"type":1,"id":"$oldId"}}""")
        api(11, "POST", "/api/Chat/Message",
            """{"roomId":"$lily","messageType":0,"message":"看這篇","reply":{"type":0,"id":"101"}}""")
        loginToHome()
        openChatTab()
        waitFor("Lily's thread") { names() == listOf("Lily") }
        row(R.id.recyclerview, 0).performClick()
        waitAt(R.id.chatRoomFragment)
        waitFor("the newest page") { texts().takeLast(2) == listOf("還記得嗎", "看這篇") }
        assertFalse(texts().contains("很久以前"))
        val last = items(R.id.chat_cells).size - 1
        row(R.id.chat_cells, last - 1).findViewById<View>(R.id.reply_info_message_container).performClick()
        // Quoting a message that is not loaded shows only this toast; it neither scrolls nor
        // loads.
        assertEquals("找不到歷史訊息！", ShadowToast.getTextOfLatestToast())
        // The post quote's detail has to arrive before its tap can open the browser.
        waitFor("the post's detail") { (items(R.id.chat_cells)[last] as MessageWrapper).replyDetail != null }
        row(R.id.chat_cells, last).findViewById<View>(R.id.reply_info_message_container).performClick()
        waitAt(R.id.browseResourceFragment)
    }

    @Test
    fun streamerSeesTagsAndOnlineDotAndWritesToTheGroupRoom() {
        // 阿哲, member 3, writes to Lily, member 11, so her list holds one thread.
        say(3, room(3, 11), "嗨") // 阿哲: level 3, VIP, subscribed to Lily
        // A lastTimeOnline of now in the realtime database is what the online dot is expected to
        // follow.
        FirebaseDatabase.getInstance().reference.child("status").child("3").child("lastTimeOnline")
            .setValue(System.currentTimeMillis())
        loginToHome("0933000111") // Lily, a streamer
        openChatTab()
        waitFor("阿哲's thread") { names() == listOf("阿哲") }
        val tags = row(R.id.recyclerview, 0).findViewById<ViewGroup>(R.id.identity_tags)
        // Three tags are expected, in this order.
        assertEquals(listOf("大戶", "VIP", "訂閱會員"), tags.children.map { (it as TextView).text.toString() }.toList())
        waitFor("the online dot") { row(R.id.recyclerview, 0).findViewById<View>(R.id.is_online_state).visibility == View.VISIBLE }
        shot("chat-list-streamer")

        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.personalProfileFragment
        waitAt(R.id.personalProfileFragment)
        waitFor("the group button") { inPage<View>(R.id.bt_group_message).let { it.visibility == View.VISIBLE && it.isEnabled } }
        inPage<View>(R.id.bt_group_message).performClick()
        waitAt(R.id.chatRoomFragment)
        inPage<EditText>(R.id.text_message_input).setText("大家好")
        inPage<View>(R.id.bt_send_text).performClick()
        val fans = FirebaseFirestore.getInstance().collection("users").document("1").collection("threads")
        // The group message creates the pub_11 thread under member 1, a fan, named after Lily.
        waitFor("the fan's thread") { fans.document("pub_11").get().result?.getString("name") == "Lily" }
        waitFor("the group message shown") { texts() == listOf("大家好") }
        shot("chat-room-group")
    }

    @Test
    fun photoAndVideoFromTheOptionsBarAreUploadedAndSent() {
        val lily = room(11, 1)
        say(11, lily, "傳張照片")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registered so contentResolver.getType can name both files; the !! below needs a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        loginToHome()
        openChatTab()
        waitFor("Lily's thread") { names() == listOf("Lily") }
        row(R.id.recyclerview, 0).performClick()
        waitAt(R.id.chatRoomFragment)
        for ((option, file) in listOf(0 to "photo.png", 1 to "clip.mp4")) {
            waitFor("the room") { texts().isNotEmpty() }
            inPage<View>(R.id.bt_options).performClick()
            waitFor("the options") { list(R.id.recyclerview_chat_options).adapter!!.itemCount == 2 }
            row(R.id.recyclerview_chat_options, option).performClick()
            waitAt(R.id.mediaHomeFragment)
            // the picker's next step, with a file of this app
            val bytes = if (option == 0) ByteArrayOutputStream().also {
                Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }.toByteArray() else ByteArray(2048) { it.toByte() }
            val f = File(app.filesDir, file).apply { writeBytes(bytes) }
            File(app.cacheDir, file).writeBytes(bytes) // the picker's cropped copy
            // The URI goes through the app's FileProvider authority, so the app can read the file
            // back through it.
            val uri = FileProvider.getUriForFile(app, "com.selleren.iifans.android.fileprovider", f)
            val media = MediaResult("1", file, uri, app.contentResolver.getType(uri)!!, f.length().toInt())
            // Navigates straight to the publish dialog with the file and a CHAT category, in place
            // of picking it.
            Navigation.findNavController(activity, R.id.navigationHostFragment)
                .navigate(PublishDialogFragmentDirections.actionGlobalPublishDialogFragment(media, true, ActionCategory.CHAT("")))
            waitAt(R.id.publishDialogFragment)
            view<EditText>(R.id.et_input_description).setText("給你看$option")
            // Keeps the publish tap more than 1.5 s after the previous tap.
            Thread.sleep(1600)
            view<View>(R.id.bt_publish).performClick()
            waitAt(R.id.chatRoomFragment)
            // The photo is stored with mType 2 and the video with mType 1: 2 − option.
            waitFor("the upload sent") { backend.rooms[lily]!!.messages.values.any { it["mType"] == (2L - option) } }
        }
        // Waits until both media messages are in the list with a null path.
        waitFor("both shown") { items(R.id.chat_cells).filterIsInstance<MessageWrapper>().count { it.data.mType in 1L..2L && it.path == null } == 2 }
        shot("chat-room-upload")
        val photo = items(R.id.chat_cells).indexOfFirst { it is MessageWrapper && it.data.mType == 2L }
        // The photo's detail must load before tapping its bubble can open the browser.
        waitFor("the photo's detail") { (items(R.id.chat_cells)[photo] as MessageWrapper).detail != null }
        row(R.id.chat_cells, photo).findViewById<View>(R.id.message_bubble).performClick()
        waitAt(R.id.browseResourceFragment)
    }

    @Test
    fun aMissingOrUnreadableThreadEndsInAnError() {
        start()
        // Every call on this RequestProxy returns null.
        val requests = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RequestProxy::class.java)) { _, _, _ -> null }
        val repository = ChatRepository(requests as RequestProxy, SharedPrefStorage(app).apply { putMyId(1) })
        // room_bad holds a string timestamp; room_none has no document at all.
        FirebaseFirestore.getInstance().collection("users").document("1").collection("threads").document("room_bad")
            .set(mapOf("name" to "Lily", "timestamp" to "昨天"))
        for (threadId in listOf("room_none", "room_bad")) {
            // Each thread id must end its observable with exactly one error.
            val opened = repository.getMyThread(threadId).test()
            waitFor("an error for $threadId") { opened.errorCount() == 1 }
        }
    }

    /**
     * The condition holds on the first check, so this idles the main looper for one 100 ms round
     * and returns.
     */
    private fun shadowIdle() = waitFor("idle") { true }
}
