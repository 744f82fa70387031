package com.selleren.iifans

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.selleren.iifans.adapters.UnlockerAdapter
import com.selleren.iifans.backend.Member
import com.selleren.iifans.dialog.UnlockerDialog
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.mainui.ClipListFragment
import com.selleren.iifans.mainui.MemberClipFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

internal fun AppTest.bottomTab(id: Int) {
    view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
    waitAt(id)
}

/** Page [i] of a ViewPager2 of [host] (FragmentStateAdapter tags its pages "f<position>"), once it is there. */
internal fun <F : Fragment> AppTest.page(host: Fragment, i: Int): F {
    waitFor("page $i") { host.childFragmentManager.findFragmentByTag("f$i")?.view != null }
    @Suppress("UNCHECKED_CAST") return host.childFragmentManager.findFragmentByTag("f$i") as F
}

/** The clip tab's list page [i] (0 熱門, 1 追蹤, 2 訂閱), selected. */
internal fun AppTest.clipPage(i: Int): ClipListFragment {
    val pager = page<Fragment>(shown, 0)
    pager.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(i)!!.select()
    return page(pager, i)
}

/** Tab [i] of the profile shown, selected; its page (MemberClipFragment is page 1 of a streamer's or another's profile). */
internal fun <F : Fragment> AppTest.profilePage(i: Int): F {
    waitFor("the profile's tabs") { shown.view?.findViewById<TabLayout>(R.id.tabs_for_view_pager)?.getTabAt(i) != null }
    shown.requireView().findViewById<TabLayout>(R.id.tabs_for_view_pager).getTabAt(i)!!.select()
    return page(shown, i)
}

/**
 * Waits for the rows of both pages of another member's profile. Each page's load stores the member's relation as
 * the server gave it, so a follow or block tapped before that store lands could be undone by it.
 */
internal fun AppTest.profilePagesLoaded() = (0..1).forEach { i ->
    val list = page<Fragment>(shown, i).list()
    waitFor("profile page $i") {
        (list.adapter as? ListAdapter<*, *>)?.currentList?.let { it.isNotEmpty() && LoadingItemInt !in it } == true
    }
}

internal fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.list_vertical)

/** Each row of the list bound afresh (as the adapter binds it on screen), so rows off screen count too. */
@Suppress("UNCHECKED_CAST")
internal fun AppTest.row(list: RecyclerView, i: Int): View {
    val a = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
}

/** The texts of view [id] in the list's rows (rows without it, like the loading row, left out). */
internal fun AppTest.texts(list: RecyclerView, id: Int): List<String> =
    (0 until list.adapter!!.itemCount).mapNotNull { row(list, it).findViewById<TextView>(id)?.text?.toString() }

/** Presses the positive button of the dialog shown last. */
internal fun AppTest.confirmDialog() {
    waitFor("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    when (val d: Dialog = ShadowDialog.getLatestDialog()) {
        is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}

class ClipTest : AppTest() {
    @Test
    fun clipTabListsPopularFollowedAndSubscribedClipsAndFollowingAddsToTheList() {
        loginToHome("0911222333") // 阿哲: follows Lily and Nana, subscribes to Lily
        bottomTab(R.id.destination_clip)
        val popular = clipPage(0).list()
        waitFor("popular clips") { texts(popular, R.id.iv_clip_description).size == 4 }
        assertEquals(listOf("跳舞", "試看", "清唱", "日常"), texts(popular, R.id.iv_clip_description))
        assertEquals(listOf("Lily", "Lily", "Mia", "Mia"), texts(popular, R.id.tv_hot_girl_name))
        val subscribed = clipPage(2).list()
        waitFor("subscribed clips") { texts(subscribed, R.id.iv_clip_description) == listOf("跳舞", "試看") }
        val followed = clipPage(1).list()
        waitFor("followed clips") { texts(followed, R.id.iv_clip_description) == listOf("跳舞", "試看", "旅行") }

        // Mia's avatar opens her profile; following her there adds her clips to 追蹤 when it shows again.
        clipPage(0)
        row(popular, 2).findViewById<View>(R.id.image_avatar).performClick()
        waitAt(R.id.personalProfileFragment)
        waitFor("Mia's profile") { shown.view?.findViewById<TextView>(R.id.main_text_for_name)?.text == "Mia" }
        profilePagesLoaded()
        click(R.id.bt_follow)
        waitFor("the follow") {
            (3 to 12) in backend.follows && shown.view?.findViewById<TextView>(R.id.bt_follow)?.text == "已追蹤"
        }
        activity.onBackPressed()
        waitAt(R.id.destination_clip)
        waitFor("Mia's clips in 追蹤") {
            texts(clipPage(1).list(), R.id.iv_clip_description) == listOf("跳舞", "試看", "清唱", "日常", "旅行")
        }
    }

    @Test
    fun subscribeListAnsweredEmptyShowsTheHint() {
        loginToHome() // 小安's subscription to Mia has run out
        bottomTab(R.id.destination_clip)
        val subscribed = clipPage(2)
        waitFor("the empty hint") {
            subscribed.requireView().findViewById<View>(R.id.empty_result_container).visibility == View.VISIBLE
        }
        assertEquals("尚未有訂閱對象", subscribed.requireView().findViewById<TextView>(R.id.tv_empty_hint).text)
        assertEquals(0, subscribed.list().adapter!!.itemCount)
    }

    @Test
    fun ownClipsShowPriceUnlocksAndStatePageOnAndOpenTheUnlockers() {
        synchronized(backend.lock) { // 25 more members unlocked 海邊散步 (clip 904) after 小華 and 小明
            (961..985).forEach { backend.members[it] = Member(it, "粉絲$it"); backend.clips[904]!!.unlocks[it] = backend.clock() }
        }
        loginToHome("0933000900") // Vivi, a streamer with 22 clips
        bottomTab(R.id.personalProfileFragment)
        val clips = profilePage<MemberClipFragment>(1).list()
        waitFor("the first page") { clips.adapter!!.itemCount >= 20 }
        val states = texts(clips, R.id.tv_clip_state)
        assertEquals(listOf("轉檔中", "轉檔失敗", "未上架", ""), states.take(4))
        assertEquals("40", texts(clips, R.id.tv_diamond_property)[3])
        assertEquals("27", texts(clips, R.id.tv_unlock_times_display)[3])
        clips.scrollBy(0, 100_000)
        waitFor("the second page") { texts(clips, R.id.iv_clip_description).size == 22 }

        row(clips, 3).findViewById<View>(R.id.clicking_area).performClick()
        lateinit var dialog: UnlockerDialog
        waitFor("the unlockers") {
            dialog = shown.childFragmentManager.findFragmentByTag("dialog") as? UnlockerDialog ?: return@waitFor false
            dialog.view?.findViewById<RecyclerView>(R.id.recyclerview_with_header)?.adapter?.itemCount == 20
        }
        val unlockers = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerview_with_header)
        unlockers.smoothScrollBy(0, 100_000) // at the bottom the next page loads
        waitFor("the next page of unlockers") { unlockers.adapter!!.itemCount == 27 }
        val loaded = (unlockers.adapter as UnlockerAdapter).currentList
        unlockers.smoothScrollBy(0, 100_000) // on to the end: the next page is empty, so paging stops there
        waitFor("the empty page") { unlockers.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
            (unlockers.adapter as UnlockerAdapter).currentList.let { it !== loaded && LoadingItemInt !in it } }
        val more = UnlockerDialog::class.java.getDeclaredField("isMoreData").apply { isAccessible = true }
        assertFalse("paging goes on after an empty page", more.getBoolean(dialog))
        assertEquals(27, unlockers.adapter!!.itemCount)
        assertEquals(27, texts(unlockers, R.id.tv_name).toSet().size) // no row twice
        assertEquals(listOf("粉絲961", "小明", "小華"), texts(unlockers, R.id.tv_name).takeLast(3))
        row(unlockers, 26).findViewById<View>(R.id.tv_go_chat).performClick()
        waitAt(R.id.chatRoomFragment)
        assertTrue(backend.rooms.containsKey("room_900_950"))
    }

    @Test
    fun anotherMembersClipsShowSubscribed() {
        loginToHome("0911222333") // 阿哲 subscribes to Lily
        bottomTab(R.id.destination_clip)
        val popular = clipPage(0).list()
        waitFor("popular clips") { texts(popular, R.id.iv_clip_description).size == 4 }
        row(popular, 0).findViewById<View>(R.id.image_avatar).performClick()
        waitAt(R.id.personalProfileFragment)
        val clips = profilePage<MemberClipFragment>(1).list()
        waitFor("Lily's clips") { texts(clips, R.id.tv_diamond_property) == listOf("已訂閱", "已訂閱") }
    }
}
