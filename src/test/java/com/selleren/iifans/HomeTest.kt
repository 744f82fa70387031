/*
 * Robolectric tests of the home screen, run against the backend that each test seeds and then
 * inspects. Each test logs in through AppTest helpers and waits for the post feed. It then drives
 * a row by scrolling to a post id and clicking that row's views. It checks both what the screen
 * shows and what the backend stored: likes, follows, reports, hides, blocks and payments. The
 * helpers build on each other: tab finds the live child fragment of the shown home screen, list
 * and items read its vertical list, and row scrolls until a bound view holder exists. Because the
 * main looper is paused, idle must run after each scroll or dialog step so that posted layout and
 * click work happens.
 */
package com.selleren.iifans

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.selleren.iifans.backend.Member
import com.selleren.iifans.backend.Post
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.mainui.DiscoverGirlFragment
import com.selleren.iifans.mainui.PostFragment
import com.selleren.iifans.media.WebviewFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Home: the post feed, discover and buying diamonds from the home counter. */
class HomeTest : AppTest() {
    /**
     * Skips child fragments whose view is gone, so a fragment left behind after navigating back is
     * never returned; first throws if no fragment of type F has a view.
     */
    private inline fun <reified F : Fragment> tab(): F = shown.childFragmentManager.fragments.filterIsInstance<F>().first { it.view != null }
    private val list: RecyclerView get() = tab<PostFragment>().requireView().findViewById(R.id.list_vertical)
    /**
     * The adapter list may hold item kinds other than posts, so positions here are adapter
     * positions, not indexes into ids().
     */
    private fun items() = (list.adapter as ListAdapter<*, *>).currentList
    /**
     * Only domain Post.Result items count. The sizes asserted below therefore count posts, not
     * rows.
     */
    private fun ids() = items().filterIsInstance<com.selleren.iifans.domain.Post.Result>().map { it.id }
    /**
     * Runs everything queued on the main looper up to the current clock; without it, posted
     * layout, scroll and click work would not have run yet.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Scrolls the feed to the post and gives its row. */
    private fun row(postId: Int): View {
        // Searches the adapter list rather than ids(), because view holder positions include any
        // non-post items.
        val i = items().indexOfFirst { it is com.selleren.iifans.domain.Post.Result && it.id == postId }
        assertTrue("post $postId not in the feed", i >= 0)
        // scrollToPosition only requests a layout; idling runs it so that the holder lookup below
        // finds a bound row, and the !! fails if it does not.
        list.scrollToPosition(i); idle()
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun tap(postId: Int, id: Int) = row(postId).findViewById<View>(id).performClick()
    /**
     * Waits for six posts because the tests below use seeded posts 101 to 106.
     */
    private fun feed() { loginToHome(); waitFor("the first page") { ids().size >= 6 } }

    /** Picks entry [which] of the list dialog on top (the post menu and its confirmations). */
    private fun pick(which: Int) {
        // Lets the dialog opened by the previous click appear before the newest dialog is looked
        // up.
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The entry index serves as both position and id; choosing an entry may open the next
        // dialog, which the following pick call then finds as the newest.
        dialog.listView.performItemClick(null, which, which.toLong()); idle()
    }

    @Test
    fun feedShowsThePostsWithTheirRelationAndPagesAtTheEnd() {
        // Six older posts by member 13, made 10 to 15 days old (index 0 gives 801 at ten days), so
        // they sort after 101 to 106.
        repeat(6) { backend.posts[801 + it] = Post(801 + it, 13, 0, "舊照 $it", "p105.jpg").apply { created = System.currentTimeMillis() - (10 + it) * 86_400_000L } }
        feed()
        // The first page holds eight posts, newest first: the seeded six, then 801 and 802; the
        // other four 801s wait for the next page.
        assertEquals(listOf(101, 102, 103, 104, 105, 106, 801, 802), ids())
        shot("home-feed")
        // Member 1 already follows post 101's author but not post 105's, so the two labels differ.
        assertEquals("追蹤中", row(101).findViewById<TextView>(R.id.tv_post_fragment_follow).text.toString()) // 小安 follows Lily
        assertEquals(app.getString(R.string.text_follow), row(105).findViewById<TextView>(R.id.tv_post_fragment_follow).text.toString())
        // Scrolling far past the end loads the next page; asking for exactly 12 also shows that no
        // post arrives twice.
        list.scrollBy(0, 100_000)
        waitFor("the next page") { ids().size == 12 }
    }

    @Test
    fun likeAndUnlikeByTheButtonAndByDoubleTap() {
        feed()
        tap(101, R.id.ib_post_fragment_like)
        // The logged-in member is id 1, so its id in the post's likes set shows that the like was
        // stored.
        waitFor("the like stored") { 1 in backend.posts[101]!!.likes }
        waitFor("the count") { row(101).findViewById<TextView>(R.id.tv_post_fragment_likes).text.toString() == app.getString(R.string.how_many_likes, "1") }
        tap(101, R.id.ib_post_fragment_like)
        waitFor("the like removed") { 1 !in backend.posts[101]!!.likes }
        // The like was just removed, so the double tap below must add it back rather than find it
        // already set.
        val r = row(101)
        // Dispatched to the list, so the y coordinate uses the row's top in list coordinates plus
        // half its height.
        val x = r.width / 2f; val y = r.top + r.height / 2f
        val t = SystemClock.uptimeMillis()
        // Two taps: down at t and up at t+50, then down at t+150 and up at t+200. Each up's down
        // time is 50 ms earlier, so it pairs with its own down, and the second down follows the
        // first up by 100 ms.
        listOf(MotionEvent.ACTION_DOWN to t, MotionEvent.ACTION_UP to t + 50, MotionEvent.ACTION_DOWN to t + 150, MotionEvent.ACTION_UP to t + 200)
            .forEach { (a, time) -> list.dispatchTouchEvent(MotionEvent.obtain(if (a == MotionEvent.ACTION_DOWN) time else time - 50, time, a, x, y, 0)) }
        waitFor("the double-tap like") { 1 in backend.posts[101]!!.likes }
    }

    @Test
    fun followAndUnfollowTheAuthor() {
        feed()
        // Post 105's author is member 13, so the follow is stored as the pair (1, 13).
        tap(105, R.id.tv_post_fragment_follow)
        waitFor("the follow stored") { (1 to 13) in backend.follows }
        waitFor("追蹤中") { row(105).findViewById<TextView>(R.id.tv_post_fragment_follow).text.toString() == "追蹤中" }
        tap(105, R.id.tv_post_fragment_follow)
        // Unfollowing asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the follow removed") { (1 to 13) !in backend.follows }
    }

    @Test
    fun postMenuReportsHidesAndBlocks() {
        feed()
        // Menu entries by index: 1 report, 2 hide, 3 block. A report first asks for a reason, then
        // for confirmation.
        tap(105, R.id.tv_post_fragment_lawsuit); pick(1); pick(0); pick(0) // report, 垃圾訊息, yes
        waitFor("the report stored") { backend.posts[105]!!.reports.any { it.startsWith("1: ") } }
        tap(104, R.id.tv_post_fragment_lawsuit); pick(2); pick(0) // hide, yes
        // Hiding records member 1 on the post and also drops the post from the shown list.
        waitFor("the post hidden") { 1 in backend.posts[104]!!.hiddenFor && 104 !in ids() }
        tap(106, R.id.tv_post_fragment_lawsuit); pick(3); pick(0) // block Nana, yes
        waitFor("the block stored") { (1 to 13) in backend.blocks }
        // Blocking the author of 106 removes both of member 13's posts, 105 and 106, while 101 by
        // another author stays.
        waitFor("Nana's posts gone") { 105 !in ids() && 106 !in ids() }
        assertTrue(101 in ids())
    }

    @Test
    fun nameOpensTheProfileAndChatAboutAPostOpensTheRoom() {
        feed()
        tap(101, R.id.tv_post_fragment_name)
        waitAt(R.id.personalProfileFragment)
        activity.onBackPressed()
        waitAt(R.id.destination_home)
        // Coming back rebuilds the feed's view, so rows are found again through tab(), which skips
        // the old fragment.
        waitFor("the feed again") { ids().size >= 6 }
        // A locked post shows a toast and does not leave home.
        tap(106, R.id.ib_post_fragment_chat) // locked, no picture for 小安
        assertEquals("尚未訂閱，無法回覆貼文", ShadowToast.getTextOfLatestToast())
        tap(101, R.id.ib_post_fragment_chat)
        waitAt(R.id.chatRoomFragment)
        // The chat room receives the whole post as its serializable "post" argument.
        assertEquals(101, (shown.requireArguments().getSerializable("post") as com.selleren.iifans.domain.Post.Result).id)
        assertEquals(View.GONE, view<View>(R.id.app_bar).visibility)
        shot("chat-about-post")
    }

    @Test
    fun videoRowTogglesSoundAndPlay() {
        feed()
        val r = row(103)
        val player = r.findViewById<PlayerView>(R.id.display_post_video).player!!
        assertEquals(0f, player.volume)
        r.findViewById<View>(R.id.volume_toggler).performClick()
        assertEquals(1f, player.volume)
        val playing = player.playWhenReady
        // Compares against the value read before the tap, so the check holds whether or not
        // playback had already started.
        r.findViewById<View>(R.id.exo_controller_root).performClick()
        assertEquals(!playing, player.playWhenReady)
    }

    @Test
    fun feedRenewsAfterAnHour() {
        feed()
        // Added after the feed loaded, so it shows only if the feed is fetched again.
        backend.posts[850] = Post(850, 11, 0, "新貼文", "p101.jpg").apply { created = System.currentTimeMillis() }
        // Stopping and resuming within the hour leaves the loaded feed as it was.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        idle()
        assertFalse(850 in ids())
        // Moves the looper clock 61 minutes ahead, so the next resume, past the hour, fetches the
        // feed again with the newest post first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61))
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor("the renewed feed") { ids().firstOrNull() == 850 }
    }

    @Test
    fun discoverShowsEveryRankedStreamerAndOpensProfiles() {
        // Two promoted members of type 1 join the ranked discover lists.
        listOf(801, 802).forEach { backend.members[it] = Member(it, "新人$it", memberType = 1, isPromoted = true) }
        // Android creates the manifest's providers at start (Picasso takes its context there); Robolectric on first use.
        app.contentResolver.query(android.net.Uri.parse("content://com.selleren.iifans.android.com.squareup.picasso"), null, null, null, null)
        loginToHome("0933000111") // Lily, a streamer: she sees herself in the lists
        // Page 1 of the pager is discover; false switches to it without a smooth scroll.
        inShown<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        waitFor("discover") { shown.childFragmentManager.fragments.any { it is DiscoverGirlFragment && it.view != null } }
        val discover = tab<DiscoverGirlFragment>().requireView()
        val hot = discover.findViewById<RecyclerView>(R.id.list_horizontal)
        val recommended = discover.findViewById<RecyclerView>(R.id.list_vertical)
        waitFor("the ranked lists") { hot.adapter!!.itemCount == 2 && recommended.adapter!!.itemCount == 3 } // Lily+Mia; Lily, Nana, 801 | 802
        idle()
        // Tapping her own picture leaves her on home rather than opening a profile.
        hot.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_big_head_shot_1).performClick() // herself
        idle()
        assertEquals(R.id.destination_home, destination)
        // This picture belongs to member 802, as the argument check below confirms.
        recommended.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.iv_small_head_shot_1).performClick()
        waitAt(R.id.personalProfileFragment)
        assertEquals(802, (shown.requireArguments().getSerializable("member") as MemberApi.MemberUI).id)
    }

    @Test
    fun homeCounterOpensTheUnpaidDiamondPage() {
        loginToHome()
        // Opening the counter records one unpaid payment and shows its payment page in the
        // webview.
        inShown<View>(R.id.tv_diamond_property).performClick()
        waitAt(R.id.webviewFragment)
        val args = WebviewFragmentArgs.fromBundle(shown.requireArguments())
        assertEquals(3, args.viewType)
        assertTrue(args.url, args.url.startsWith(backend.baseUrl + "/pay/diamond/"))
        assertEquals("unpaid", backend.payments.single().status)
        // Opening the page alone leaves member 1's points at 500.
        assertEquals(500, backend.member(1)!!.point)
    }

    @Test
    fun aFailedLikeKeepsTheFeedUsable() {
        feed()
        // The row stays on screen, but its post no longer exists on the backend, so the like
        // request fails.
        backend.posts.remove(101)
        tap(101, R.id.ib_post_fragment_like)
        waitFor("the error message") { ShadowToast.getTextOfLatestToast() == "系統錯誤，請稍後再試" }
        // A like on another post still reaches the backend, showing that the failure left the feed
        // working.
        tap(103, R.id.ib_post_fragment_like)
        waitFor("the next like stored") { 1 in backend.posts[103]!!.likes }
    }
}
