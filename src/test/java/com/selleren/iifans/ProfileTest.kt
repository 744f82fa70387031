/*
 * Drives the profile screens in Robolectric by tapping views, then checks both the screen and the
 * `backend` object's follows, blocks, posts, aliases and members. Most helpers search the fragment
 * the nav host shows and wait with `waitFor` rather than assuming that work has already finished.
 * Dialogs are answered through the newest AlertDialog, so chained helper calls follow nested
 * dialogs in the order they open. Each test first logs in with `loginToHome` or
 * `openLilyFromHome`. It then calls `waitAt` for a destination before it touches that screen's
 * views, because views of the previous screen would otherwise be found.
 */
package com.selleren.iifans

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.selleren.iifans.domain.Post
import com.selleren.iifans.personui.PersonalGridPostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Profiles: my own, another member's, the posts grid and list, self-intro and alias, info center. */
class ProfileTest : AppTest() {
    /**
     * Searches the shown fragment's own view tree first and falls back to `view(id)` only when
     * that tree has no view with the id.
     */
    private fun <V : View> pv(id: Int): V = shown.requireView().findViewById(id) ?: view(id)
    private fun text(id: Int) = pv<TextView>(id).text.toString()
    private fun tap(id: Int) = pv<View>(id).performClick()
    private fun back() = activity.onBackPressed()

    /** The menu of another member's profile (it goes through skipFastClick). */
    private fun menu() { Thread.sleep(1600); tap(R.id.iv_right_menu_personal_page) }

    /**
     * Each call acts on whatever AlertDialog is newest at that moment, so `dialogItem(1);
     * dialogItem(0)` picks an item and then an item of the dialog that the first click opened.
     */
    private fun dialogItem(i: Int) {
        val d = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(d).clickOnItem(i)
    }

    /**
     * The cast means a newest dialog that is not a platform AlertDialog fails with
     * ClassCastException instead of being ignored.
     */
    private fun dialogOk() =
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Confirms only when the newest dialog is still showing and has a visible positive button, so
     * a flow that may or may not ask works both ways. A missing button compares null with VISIBLE,
     * and nothing is pressed.
     */
    private fun okIfAsked() {
        val d = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        if (d.isShowing && d.getButton(DialogInterface.BUTTON_POSITIVE)?.visibility == View.VISIBLE) dialogOk()
    }

    /**
     * Setting the selected item switches tabs as a tap would, and `waitAt` holds until the profile
     * destination is current.
     */
    private fun myProfile() {
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.personalProfileFragment
        waitAt(R.id.personalProfileFragment)
    }

    /**
     * Takes each tab's custom TextView label when there is one, else the tab text, and joins the
     * labels with commas, so a test can check the tab order as one string.
     */
    private fun tabs() = pv<TabLayout>(R.id.tabs_for_view_pager).let { t ->
        (0 until t.tabCount).map { (t.getTabAt(it)!!.customView as? TextView)?.text ?: t.getTabAt(it)!!.text }
            .joinToString(",")
    }

    /** The row (a child of a RecyclerView under [root]) that shows the post [desc]. */
    private fun findRow(root: View, desc: String): View? {
        // A view counts as a row only when its direct parent is a RecyclerView and its description
        // TextView matches, so nested text elsewhere never matches.
        if (root.parent is RecyclerView &&
            root.findViewById<TextView>(R.id.tv_post_fragment_description)?.text?.toString() == desc) return root
        // Depth-first search in child order; the first match wins, and null means no row anywhere
        // below `root`.
        if (root is ViewGroup) for (i in 0 until root.childCount) findRow(root.getChildAt(i), desc)?.let { return it }
        return null
    }

    /** The posts page's grid, laid out (by id alone the clips page, also two rows for Lily, may come first). */
    private fun grid(): RecyclerView = shown.childFragmentManager.fragments.filterIsInstance<PersonalGridPostFragment>()
        .last().requireView().findViewById<RecyclerView>(R.id.list_vertical).apply { measure(0, 0); layout(0, 0, 720, 1280) }

    /** Waits until the grid shows [n] posts and no loading row (a loading row takes no click). */
    private fun waitForTiles(n: Int) = waitFor("$n tiles") {
        (grid().adapter as ListAdapter<*, *>).currentList.let { list -> list.size == n && list.all { it is Post.Result } }
    }

    /** The row of the post list on the current page that shows the post [desc]. */
    private fun rowOf(desc: String): View {
        // The lambda assigns `row`, so the match found by the last successful check is the one
        // that is returned.
        var row: View? = null
        waitFor("the row '$desc'") {
            val list = pv<RecyclerView>(R.id.list_vertical)
            // Measure and layout run on every attempt, because a RecyclerView creates child rows
            // only when it is laid out.
            list.measure(0, 0); list.layout(0, 0, 720, 1280)
            row = findRow(list, desc)
            row != null
        }
        // `row!!` throws if `waitFor` returns without a row having been found.
        return row!!
    }

    /** The member with [phone] (小安 by default) opens Lily's profile from her post on Home. */
    private fun openLilyFromHome(phone: String = "0912345678") {
        loginToHome(phone)
        // Taps the name inside the post row, which is the path the app offers from Home to the
        // poster's profile.
        waitFor("Lily's post on Home") { findRow(activity.window.decorView, "今天的晚餐") != null }
        findRow(activity.window.decorView, "今天的晚餐")!!.findViewById<View>(R.id.tv_post_fragment_name).performClick()
        waitAt(R.id.personalProfileFragment)
        // The profile can be shown before its data arrives, so the test waits for the name and not
        // only for the destination.
        waitFor("Lily's name") { text(R.id.main_text_for_name) == "Lily" }
    }

    /** Pulls the posts grid down (SwipeRefreshLayout calls its listener). */
    private fun pullToRefresh() {
        // Setting the refreshing state from code does not call SwipeRefreshLayout's listener. The
        // listener is therefore read from the private field `mListener` through reflection and
        // called directly, as a pull gesture would.
        val layout = pv<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.post_refresh_layout)
        val field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        field.isAccessible = true
        (field.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun myProfileShowsMeAndOpensItsPages() {
        loginToHome("0933000111") // Lily, a streamer
        myProfile()
        assertEquals("Lily", text(R.id.main_text_for_name))
        // Member 11 is the one logged in here, and her profile lists the posts and clips tabs
        // before the purchased and favourites tabs.
        assertEquals("貼文,短片,已購,最愛", tabs())
        // The intro is changed on the backend after the profile has loaded, so the later match
        // proves that the refresh fetched it again.
        backend.member(11)!!.selfIntro = "今晚不上線"
        pullToRefresh()
        waitFor("the self-intro refreshed from the backend") { text(R.id.tv_self_intro) == "今晚不上線" }
        assertEquals("1200", text(R.id.tv_diamond_property))
        shot("profile-mine")

        tap(R.id.iv_left_icon)
        waitAt(R.id.profileSettingFragment)
        back(); waitAt(R.id.personalProfileFragment)

        tap(R.id.iv_info_center)
        waitAt(R.id.infoCenter)
        val list = pv<RecyclerView>(R.id.list_vertical)
        waitFor("the notice") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.tv_info_detail).visibility)
        back(); waitAt(R.id.personalProfileFragment)

        tap(R.id.bt_group_message)
        waitAt(R.id.chatRoomFragment)
        back(); waitAt(R.id.personalProfileFragment)

        // The permission request is only recorded by the shadow. The test grants it and then feeds
        // the result back to the activity itself, which lets the app go on to the media screen.
        tap(R.id.bt_follow) // create post: asks for the storage permission first
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
        waitAt(R.id.mediaHomeFragment)
        back(); waitAt(R.id.personalProfileFragment)

        tap(R.id.upload_heapic_hint)
        waitAt(R.id.mediaHomeFragment)
    }

    @Test
    fun otherProfileFollowsAndBlocks() {
        // Writes a last-online time ten minutes in the past into the Firebase database, which the
        // profile turns into its online label.
        FirebaseDatabase.getInstance().getReference("status/11/lastTimeOnline")
            .setValue(System.currentTimeMillis() - 10 * 60_000)
        openLilyFromHome()
        profilePagesLoaded()
        waitFor("the online label") { text(R.id.person_block_state) == "10分鐘前上線" }
        assertEquals(app.getString(R.string.text_follow_already), text(R.id.bt_follow))

        // `backend.follows` holds follower-to-followed pairs, so `(1 to 11)` is member 1 following
        // member 11.
        tap(R.id.bt_follow); dialogOk() // unfollow, confirmed
        waitFor("the unfollow") { text(R.id.bt_follow) == app.getString(R.string.text_follow) }
        assertTrue((1 to 11) !in backend.follows)

        menu(); dialogItem(0) // follow from the menu
        waitFor("the follow") { text(R.id.bt_follow) == app.getString(R.string.text_follow_already) }
        assertTrue((1 to 11) in backend.follows)

        // Menu item 1 opens a second list whose item 0 is block, and that step needs a
        // confirmation.
        menu(); dialogItem(1); dialogItem(0); dialogOk() // block, confirmed
        waitFor("the block label") { text(R.id.person_block_state) == "封鎖中" }
        assertTrue((1 to 11) in backend.blocks)

        // The same path unblocks without a confirmation dialog.
        menu(); dialogItem(1); dialogItem(0) // unblock
        waitFor("the unblock") { (1 to 11) !in backend.blocks }
        waitFor("the block label gone") { pv<View>(R.id.person_block_state).visibility == View.GONE }
    }

    @Test
    fun otherProfileBottomBarSubscribeAndAlias() {
        openLilyFromHome()
        shot("profile-other")
        tap(R.id.bt_subscribe)
        waitAt(R.id.ticketDialog)
        back(); waitAt(R.id.personalProfileFragment)

        // The bottom bar's buttons are reached by position: the last child of the outer layout
        // holds them as chat, call and date.
        val bar = shown.requireView().rootView.findViewById<View>(R.id.relative_outer_layout) as ViewGroup
        val buttons = (bar.getChildAt(bar.childCount - 1) as ViewGroup)
        buttons.getChildAt(1).performClick() // call
        assertEquals(View.VISIBLE, pv<View>(R.id.call_container).visibility)
        buttons.getChildAt(2).performClick() // date
        assertEquals("尚未開啟此功能", ShadowToast.getTextOfLatestToast())
        buttons.getChildAt(0).performClick() // chat
        waitAt(R.id.chatRoomFragment)
        back(); waitAt(R.id.personalProfileFragment)

        tap(R.id.main_text_for_name)
        waitAt(R.id.selfIntroFragment)
        assertEquals("Lily", pv<EditText>(R.id.et_input).text.toString())
        pv<EditText>(R.id.et_input).setText("莉莉")
        tap(R.id.iv_right_menu_personal_page)
        waitAt(R.id.personalProfileFragment)
        // Aliases are keyed "viewer:member", here member 1's alias for member 11.
        assertEquals("莉莉", backend.aliases["1:11"])
        waitFor("the alias on the profile") { text(R.id.main_text_for_name) == "莉莉" }
        // Going back to Home checks that the alias also replaces the name on her posts there.
        back(); waitAt(R.id.destination_home)
        waitFor("the alias on Home") {
            findRow(activity.window.decorView, "今天的晚餐")?.findViewById<TextView>(R.id.tv_post_fragment_name)?.text == "莉莉"
        }
    }

    @Test
    fun postsGridAndMyPostList() {
        loginToHome("0933000111") // Lily: posts 101 and 102 (locked, with its image for her)
        myProfile()
        waitForTiles(2)
        // Tile 1 is the second post in the grid; for its owner it opens the post list instead of a
        // paywall.
        grid().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitAt(R.id.personalPostFragment)

        rowOf("訂閱才看得到喔").findViewById<View>(R.id.ib_post_fragment_like).performClick()
        // The like is stored as member 11's id in post 102's like set.
        waitFor("the like") { 11 in backend.posts[102]!!.likes }

        rowOf("今天的晚餐").findViewById<View>(R.id.tv_post_fragment_lawsuit).performClick()
        // First item deletes, and the next list's item 0 confirms.
        dialogItem(0); dialogItem(0) // delete, yes
        waitFor("the post deleted") { 101 !in backend.posts }
        back(); waitAt(R.id.personalProfileFragment)
        // After the deletion, the grid on the profile shrinks to one tile.
        waitForTiles(1)
    }

    @Test
    fun othersPostsGridAndList() {
        openLilyFromHome()
        waitForTiles(2)
        // 102 is locked and 小安 does not subscribe: no image, so the ticket dialog
        grid().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitAt(R.id.ticketDialog)
        back(); waitAt(R.id.personalProfileFragment)
        grid().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitAt(R.id.personalPostFragment)

        rowOf("今天的晚餐").findViewById<View>(R.id.tv_post_fragment_lawsuit).performClick()
        // Item 1 reports, item 0 picks the reason, and item 0 confirms.
        dialogItem(1); dialogItem(0); dialogItem(0) // report: spam, yes
        waitFor("the report") { backend.posts[101]!!.reports.isNotEmpty() }

        rowOf("今天的晚餐").findViewById<View>(R.id.tv_post_fragment_follow).performClick()
        dialogOk() // 小安 follows Lily: cancel the follow
        waitFor("the unfollow") { (1 to 11) !in backend.follows }

        rowOf("今天的晚餐").findViewById<View>(R.id.tv_post_fragment_lawsuit).performClick()
        // Item 3 blocks. `okIfAsked` covers the case where this flow shows a confirmation and the
        // case where it does not.
        dialogItem(3); dialogItem(0); okIfAsked() // block, yes
        waitFor("the block") { (1 to 11) in backend.blocks }
    }

    @Test
    fun selfIntroIsEditedAndShown() {
        loginToHome()
        myProfile()
        // Member 1 is not a streamer, so the purchased and favourites tabs come first.
        assertEquals("已購,最愛,貼文,短片", tabs())
        waitFor("the self-intro") { text(R.id.tv_self_intro) == "喜歡看電影" }
        tap(R.id.tv_self_intro)
        waitAt(R.id.selfIntroFragment)
        assertEquals("喜歡看電影", pv<EditText>(R.id.et_input).text.toString())
        // The counter shows characters used over the limit: the five-character intro gives 5/150.
        assertEquals("5/150", text(R.id.tv_letters_left))
        pv<EditText>(R.id.et_input).setText("喜歡看電影和爬山")
        tap(R.id.iv_right_menu_personal_page)
        waitAt(R.id.personalProfileFragment)
        assertEquals("喜歡看電影和爬山", backend.member(1)!!.selfIntro)
        waitFor("the new self-intro") { text(R.id.tv_self_intro) == "喜歡看電影和爬山" }
    }

    @Test
    fun selfIntroOverTheLimitIsStoppedOrRefused() {
        loginToHome()
        myProfile()
        tap(R.id.tv_self_intro)
        waitAt(R.id.selfIntroFragment)
        val input = pv<EditText>(R.id.et_input)
        // 150 emoji: 150 code points for the app, 300 UTF-16 units for the backend
        input.setText("😀".repeat(150))
        // The counter counts code points, so 150 emoji read 150/150 even though they take 300
        // UTF-16 units.
        assertEquals("150/150", text(R.id.tv_letters_left))
        input.text.append("多") // the input is locked at the limit
        assertEquals("😀".repeat(150), input.text.toString())
        tap(R.id.iv_right_menu_personal_page)
        // The backend refuses the 300-unit text and its message reaches a toast, while the screen
        // stays on the editor and the stored intro keeps its old value.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.contains("maximum length of '150'") == true }
        assertEquals(R.id.selfIntroFragment, destination)
        assertEquals("喜歡看電影", backend.member(1)!!.selfIntro)
        input.setText("好".repeat(160)) // one paste, over the limit, is cut to it
        assertEquals("好".repeat(150), input.text.toString())
        assertEquals("150/150", text(R.id.tv_letters_left))
    }

    @Test
    fun followWithoutIdTokenStoresNothing() {
        // Removes member 3's follow of member 11, so the button starts in its not-following state.
        backend.follows.remove(3 to 11)
        openLilyFromHome("0911222333") // 阿哲, who subscribes to Lily
        waitFor("the follow button") { text(R.id.bt_follow) == app.getString(R.string.text_follow) }
        waitFor("no subscribe button while the subscription runs") { pv<View>(R.id.bt_subscribe).visibility == View.GONE }
        // Signing out of Firebase leaves no ID token for the follow request.
        FirebaseAuth.getInstance().signOut()
        tap(R.id.bt_follow)
        // Advancing the main looper by two seconds runs posted and delayed work before the checks,
        // so a follow that was sent would already show.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue((3 to 11) !in backend.follows)
        assertEquals(app.getString(R.string.text_follow), text(R.id.bt_follow))
    }
}
