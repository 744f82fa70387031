/*
 * Searches from Home's left icon and from the chat list's left icon, typing a query and reading
 * the results from the list adapter. The query is set in code and the main looper is advanced by
 * 500 ms; the list must still be empty at that point, and results are then awaited with `waitFor`.
 * The screen title shows which search the app opened, and it depends on the member's type and on
 * where the search started. A result row is scrolled into view and bound before it is tapped.
 */
package com.selleren.iifans

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.backend.Member
import com.selleren.iifans.backend.Room
import com.selleren.iifans.domain.MemberApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Search: streamers or members from home's left icon (type 1), chat rooms from the chat list (type 2). */
class SearchTest : AppTest() {
    /**
     * A getter, so each use looks up the list in the fragment shown at that moment.
     */
    private val list: RecyclerView get() = inShown(R.id.search_list)
    /**
     * Keeps only member items, so loading rows and other row kinds do not count.
     */
    private fun names() = (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<MemberApi.MemberUI>().map { it.name }
    private fun title() = inShown<TextView>(R.id.main_text_for_name).text.toString()

    private fun search(text: String) {
        inShown<TextView>(R.id.query_edit_text).text = text
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        // An empty adapter 500 ms after the text is set shows that no request has answered yet.
        assertEquals(0, list.adapter!!.itemCount) // nothing asked before the debounce ends
    }

    /**
     * Scrolling and then idling lets the RecyclerView bind a holder for position `i`, which
     * `findViewHolderForAdapterPosition` needs.
     */
    private fun openRow(i: Int) {
        list.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    @Test
    fun homeSearchFindsStreamersPagedBy20AndOpensTheProfile() {
        (801..825).forEach { backend.members[it] = Member(it, "Star$it", memberType = 1) }
        backend.members[826] = Member(826, "Star826") // a member, not a streamer
        loginToHome()
        inShown<View>(R.id.iv_left_icon).performClick()
        waitAt(R.id.searchFragment)
        assertEquals("搜尋主播", title())
        search("star")
        // The first page holds 20 of the 25 matching streamers.
        waitFor("the first 20") { names().size == 20 }
        // Scrolling far past the end triggers the next page, which brings the total to 25 in id
        // order.
        list.scrollBy(0, 100_000)
        waitFor("the next page") { names().size == 25 }
        assertEquals((801..825).map { "Star$it" }, names())
        openRow(0)
        waitAt(R.id.personalProfileFragment)
    }

    @Test
    fun streamerSearchesMembersAndChatRooms() {
        // A room between members 1 and 11, so the chat search as member 11 finds member 1 only.
        backend.rooms["room_1_11"] = Room("room_1_11", 1, 11)
        loginToHome("0933000111") // Lily
        inShown<View>(R.id.iv_left_icon).performClick()
        waitAt(R.id.searchFragment)
        assertEquals("搜尋會員", title())
        search("小")
        waitFor("the members") { names() == listOf("小安", "小美", "小華", "小明") }
        activity.onBackPressed()
        waitAt(R.id.destination_home)
        view<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.destination_chat
        waitAt(R.id.destination_chat)
        inShown<View>(R.id.iv_left_icon).performClick()
        waitAt(R.id.searchFragment)
        assertEquals("搜尋聊天室", title())
        search("小")
        // Only members that share a room with the searcher appear here, unlike the member search
        // above.
        waitFor("the chat rooms") { names() == listOf("小安") }
        openRow(0)
        waitAt(R.id.chatRoomFragment)
    }

    @Test
    fun searchWithoutResultShowsTheEmptyView() {
        loginToHome()
        inShown<View>(R.id.iv_left_icon).performClick()
        waitAt(R.id.searchFragment)
        search("沒有這個人")
        waitFor("the empty view") { inShown<TextView>(R.id.tv_empty_hint).text.toString() == "沒有對象符合關鍵字唷" }
        // The empty container is shown in place of the list when the search finds nothing.
        assertEquals(View.VISIBLE, inShown<View>(R.id.empty_result_container).visibility)
    }
}
