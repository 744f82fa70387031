/*
 * Walks a member from the phone screen to home and then checks the shell around it: a destination
 * listener records each screen reached after the code is sent, every bottom tab is selected in
 * turn, and a back press on home must finish the activity. The second test seeds Firestore thread
 * documents for member 1 and waits for the chat badge. It also reads status/1/lastTimeOnline
 * before and after the activity moves to CREATED.
 */
package com.selleren.iifans

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The main shell: login lands on home once, the bottom tabs, one toolbar per screen, counter, presence, badge. */
class ShellTest : AppTest() {
    private val tabs get() = view<BottomNavigationView>(R.id.bottom_navigation)

    @Test
    fun loginOpensHomeOnceAndEachTabShowsOneToolbar() {
        openPhoneScreen()
        type(R.id.et_input_phone_number, "0912345678")
        click(R.id.bt_input_phone_nextstep)
        waitAt(R.id.inputTokenFragment)
        // The listener is added only once the token screen shows, so seen covers just the
        // destinations reached from sending the code onward.
        val seen = mutableListOf<Int>()
        Navigation.findNavController(activity, R.id.navigationHostFragment)
            .addOnDestinationChangedListener { _, d, _ -> seen += d.id }
        type(R.id.et_input_token_token, backend.lastCodeFor("0912345678")!!)
        click(R.id.bt_input_token_nextstep)
        waitAt(R.id.destination_home)
        assertFalse("the splash came again after login", R.id.splashScreenFragment in seen)
        // Home comes last so the loop ends on the start tab, which the back press below relies on.
        for (tab in listOf(R.id.destination_clip, R.id.destination_chat, R.id.personalProfileFragment, R.id.destination_home)) {
            tabs.selectedItemId = tab
            waitAt(tab)
            // Each screen brings its own toolbar: the activity's app_bar must stay hidden while
            // the shown screen's left icon is visible.
            assertEquals(View.GONE, view<View>(R.id.app_bar).visibility)
            assertEquals(View.VISIBLE, inShown<View>(R.id.iv_left_icon).visibility)
        }
        shot("shell-home")
        // The home tab pops back to the start: only home is left on the back stack.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun counterShowsMyPointsPresenceFollowsTheAppAndTheBadgeCountsUnreadThreads() {
        loginToHome()
        waitFor("my points") { inShown<TextView>(R.id.tv_diamond_property).text.toString() == "500" }
        val online = lastTimeOnline(1)
        repeat(3) { System.gc(); Thread.sleep(20) } // the activity keeps its binding in a local: its root view holds it
        val threads = FirebaseFirestore.getInstance().collection("users").document("1").collection("threads")
        threads.document("room_1_11").set(mapOf("unreadMessages" to 3L, "blocked" to false))
        threads.document("room_1_12").set(mapOf("unreadMessages" to 0L, "blocked" to false))
        threads.document("room_1_13").set(mapOf("unreadMessages" to 1L, "blocked" to false))
        // Two of the three threads have unread messages (3 and 1), so the badge must read 2: it
        // counts threads, not messages.
        waitFor("the chat badge") { tabs.getBadge(R.id.destination_chat)?.let { it.isVisible && it.number == 2 } == true }
        // Lets the clock move on, so a time written on leaving can be strictly greater than the
        // one read above.
        Thread.sleep(5)
        scenario.moveToState(Lifecycle.State.CREATED) // the app goes to the back
        assertTrue(lastTimeOnline(1) > online)
    }

    /**
     * The value arrives in a callback, so waitFor polls until time is set; onCancelled leaves it
     * null, and the wait goes on.
     */
    private fun lastTimeOnline(id: Int): Long {
        var time: Long? = null
        FirebaseDatabase.getInstance().getReference("status/$id/lastTimeOnline")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(p0: DataSnapshot) { time = p0.getValue(Long::class.java) }
                override fun onCancelled(p0: DatabaseError) {}
            })
        waitFor("status/$id") { time != null }
        return time!!
    }
}
