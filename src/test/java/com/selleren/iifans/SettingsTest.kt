/*
 * Tests the settings screen and the lists it opens: subscribers, notification switches, blocked
 * members, records and subscriptions, the web pages, logout, purchased items and favourites.
 * `SettingsAreaTest` gives them shared helpers. `openSettings` logs in and reaches the settings
 * page. `rows` waits until a list holds only real items, `holder` lays a list out until a position
 * is bound, `confirm` presses OK on either kind of AlertDialog, and `installAppFor` lets external
 * links resolve. Collections of the `backend` object are read and changed under `backend.lock`.
 */
package com.selleren.iifans

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.selleren.iifans.backend.BackendStandIn
import com.selleren.iifans.backend.Member
import com.selleren.iifans.backend.Spend
import com.selleren.iifans.backend.Sub
import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.domain.BuyRecordUI
import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.RecordHeader
import com.selleren.iifans.domain.RecordType
import com.selleren.iifans.domain.SubscribeRecord
import com.selleren.iifans.domain.UseRecord
import com.selleren.iifans.model.source.local.SharedPrefStorage
import com.selleren.iifans.personui.ProfileBuyItemsFragment
import com.selleren.iifans.personui.ProfileFavoritesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Helpers of the settings, income and profile-list tests (members, so they meet no other test file's names). */
abstract class SettingsAreaTest : AppTest() {
    /** The screen the nav host shows (its own views, not the activity's toolbar). */
    val page: View
        get() = shown.requireView()

    fun <V : View> onPage(id: Int): V = page.findViewById(id)

    /** Login as [phone], the profile tab, the settings icon. */
    fun openSettings(phone: String) {
        // Logs in, switches to the profile tab and taps the settings icon, waiting at each
        // destination.
        loginToHome(phone)
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.personalProfileFragment
        waitAt(R.id.personalProfileFragment)
        click(R.id.iv_left_icon)
        waitAt(R.id.profileSettingFragment)
    }

    /** The items a list shows once it shows [count] of them (or at least one) and no loading row. */
    fun rows(list: RecyclerView, count: Int? = null): List<Any?> {
        // With no count, any row will do; with a count, exactly that many are needed. Either way,
        // no loading row may remain, so `rows(list, 8)` returns only once the first page of 8 has
        // fully arrived.
        waitFor("rows of the list") {
            val n = list.adapter?.itemCount ?: 0
            (if (count == null) n > 0 else n == count) &&
                (list.adapter as ListAdapter<*, *>).currentList.none { it is LoadingItemInt }
        }
        return (list.adapter as ListAdapter<*, *>).currentList
    }

    fun holder(list: RecyclerView, position: Int): View {
        waitFor("row $position") {
            // Exact 720 by 1280 specs give the list a real size, and the list is laid out again on
            // every attempt until the position has a bound holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1280)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Presses the positive button of the dialog shown last (platform or AppCompat). */
    fun confirm() {
        // The platform and AppCompat AlertDialog are separate classes, so both need a case.
        // Anything else, including null, fails the test.
        when (val d = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> throw AssertionError("no dialog: $d")
        }
    }

    /** An installed app that takes [action] on [scheme] links (mail, phone, LINE, store). */
    fun installAppFor(action: String, scheme: String) {
        // Registers an activity whose filter has the action, the scheme and the DEFAULT category.
        // The DEFAULT category is needed because `startActivity` resolves implicit intents only to
        // filters that include it.
        val component = ComponentName("other.app", "other.app.$scheme")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            IntentFilter(action).apply { addDataScheme(scheme); addCategory(Intent.CATEGORY_DEFAULT) })
    }
}

class SettingsTest : SettingsAreaTest() {

    @Test
    fun settingsShowPointsRowsContactAndVersion() {
        openSettings("0933000111") // Lily, memberType 1
        waitFor("points") { onPage<TextView>(R.id.tv_diamond_property).text.toString() == "1200" }
        assertEquals("版本 2.11.0", onPage<TextView>(R.id.tv_version).text.toString())
        assertEquals(View.GONE, onPage<View>(R.id.tv_version_upgrade).visibility) // no newer version (UpgradeTest has one)

        // Without apps for these schemes, the contact taps would have no activity to start.
        installAppFor(Intent.ACTION_SENDTO, "mailto")
        installAppFor(Intent.ACTION_VIEW, "line")
        onPage<View>(R.id.email_contact).performClick()
        // `nextStartedActivity` removes the intent it returns, so each check reads the next one
        // started.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("mailto:", sent.dataString)
        assertEquals("contact@support.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        onPage<View>(R.id.civ_line_contact).performClick()
        assertEquals("line://ti/p/@example", shadowOf(activity).nextStartedActivity.dataString)

        // Members of type 1 have the subscriber list: 阿哲 subscribes to Lily.
        onPage<View>(R.id.ll_subscriber_list).performClick()
        waitAt(R.id.subSettingFragment)
        // Member 3 is the single subscriber of member 11.
        val subscribers = rows(onPage(R.id.list_vertical), 1)
        assertEquals(3, (subscribers[0] as ChatResponse.SubscribeInfo).member.id)
        activity.onBackPressed()
        waitAt(R.id.profileSettingFragment)

        onPage<View>(R.id.tv_agreement).performClick()
        waitAt(R.id.webviewFragment)
        assertEquals("https://www.fansite.example/AppTerns.html", shadowOf(onPage<WebView>(R.id.widget_webview)).lastLoadedUrl)
        activity.onBackPressed()
        waitAt(R.id.profileSettingFragment)
        onPage<View>(R.id.ll_my_income).performClick()
        waitAt(R.id.paymentQueryFragment)
    }

    @Test
    fun notificationSwitchesAndBlockListWithUnblock() {
        // Blocks member 13 and eight more members, 1301 to 1308, for member 1.
        synchronized(backend.lock) {
            backend.blocks += 1 to 13
            (1301..1308).forEach { backend.members[it] = Member(id = it, name = "會員$it"); backend.blocks += 1 to it }
        }
        openSettings("0912345678") // 小安, memberType 0
        assertEquals(View.GONE, onPage<View>(R.id.ll_my_income).visibility)
        assertEquals(View.GONE, onPage<View>(R.id.ll_subscriber_list).visibility)

        onPage<View>(R.id.ll_notification).performClick()
        waitAt(R.id.subSettingFragment)
        val switches = onPage<RecyclerView>(R.id.list_vertical)
        rows(switches, 2)
        val sound = holder(switches, 0).findViewById<Switch>(R.id.switch_button)
        assertTrue(sound.isChecked)
        sound.performClick()
        val prefs = app.getSharedPreferences("init", 0)
        assertFalse(prefs.getBoolean("聊天室訊息音效", true))
        activity.onBackPressed()
        waitAt(R.id.profileSettingFragment)

        onPage<View>(R.id.ll_block_list).performClick()
        waitAt(R.id.subSettingFragment)
        // The first page shows 8 of the 9 blocked members, member 13 first.
        assertEquals(13, (rows(onPage(R.id.list_vertical), 8)[0] as MemberApi.MemberUI).id) // a page of 8
        onPage<RecyclerView>(R.id.list_vertical).smoothScrollBy(0, 5000) // the end of the list loads the next page
        // The second page appends the last one, member 1308, as row 8.
        assertEquals(1308, (rows(onPage(R.id.list_vertical), 9)[8] as MemberApi.MemberUI).id)
        holder(onPage(R.id.list_vertical), 0).findViewById<View>(R.id.image_avatar).performClick()
        waitAt(R.id.personalProfileFragment)
        activity.onBackPressed()
        waitAt(R.id.subSettingFragment)
        val blocked = onPage<RecyclerView>(R.id.list_vertical)
        // After returning from the profile, the test waits for all 9 rows again before taking a
        // holder.
        rows(blocked, 9)
        holder(blocked, 0).findViewById<View>(R.id.iv_unblock).performClick()
        // `rows` without a count waits only for at least one row, since 8 remain after the
        // unblock.
        waitFor("the row to go") { rows(blocked).none { (it as MemberApi.MemberUI).id == 13 } }
        assertFalse(synchronized(backend.lock) { (1 to 13) in backend.blocks })
    }

    @Test
    fun recordsAndSubscribeRecordCancelOpensTheBackendPage() {
        synchronized(backend.lock) {
            // Adds a 50-point clip unlock paid by member 3 to member 11.
            backend.ledger += Spend(1301, 3, 11, "clip_Unlock", 50, backend.clock())
            // Adds a subscription of member 3's that ended ten days ago, which the record list
            // must leave out.
            backend.subs += Sub(1302, 3, 12).apply { expired = backend.clock() - 10 * BackendStandIn.DAY }
        }
        openSettings("0911222333") // 阿哲: an ongoing chat package, a subscription to Lily (one to Mia ended, not listed)

        onPage<View>(R.id.ll_diamond_buy_record).performClick()
        waitAt(R.id.subSettingFragment)
        assertEquals("T20240003", (rows(onPage(R.id.list_vertical), 1)[0] as BuyRecordUI).transactionId)
        activity.onBackPressed()
        waitAt(R.id.profileSettingFragment)

        onPage<View>(R.id.ll_diamond_use_record).performClick()
        waitAt(R.id.subSettingFragment)
        val use = rows(onPage(R.id.list_vertical), 1)[0] as UseRecord.Result
        assertEquals("Lily" to 50, use.targetMemberName to use.consume)
        activity.onBackPressed()
        waitAt(R.id.profileSettingFragment)

        onPage<View>(R.id.ll_subscribe_record).performClick()
        waitAt(R.id.subSettingFragment)
        val list = onPage<RecyclerView>(R.id.list_vertical)
        // Four rows: a header, the chat package at 1, and the subscription to member 11 at 3.
        val records = rows(list, 4)
        assertEquals("VIP", (records[0] as RecordHeader).title)
        assertEquals(RecordType.ChatTicket, (records[1] as SubscribeRecord).type)
        assertEquals(11, (records[3] as SubscribeRecord).member!!.id)
        // Cancelling opens a backend page in the WebView rather than cancelling through an API
        // call.
        holder(list, 1).findViewById<View>(R.id.tv_unsubscribe).performClick()
        confirm()
        waitAt(R.id.webviewFragment)
        val url = shadowOf(onPage<WebView>(R.id.widget_webview)).lastLoadedUrl
        assertTrue(url, url.startsWith(backend.baseUrl + "/pay/cancel/chat-package/"))
        assertFalse(synchronized(backend.lock) { backend.pkgs.first { it.memberId == 3 }.expiredDate.startsWith("2100") })
        activity.onBackPressed()
        waitAt(R.id.subSettingFragment)
        // Reads the adapter's current list on each call, because the list is replaced once the
        // cancellation is seen.
        fun record(i: Int) = (onPage<RecyclerView>(R.id.list_vertical).adapter as ListAdapter<*, *>).currentList[i] as SubscribeRecord
        waitFor("the VIP row to end") { !record(1).keepGoing }

        holder(onPage(R.id.list_vertical), 3).findViewById<View>(R.id.tv_unsubscribe).performClick()
        confirm()
        waitAt(R.id.webviewFragment)
        assertTrue(shadowOf(onPage<WebView>(R.id.widget_webview)).lastLoadedUrl.startsWith(backend.baseUrl + "/pay/cancel/subscribe/11"))
        activity.onBackPressed()
        waitAt(R.id.subSettingFragment)
        waitFor("the subscription to end") { !record(3).keepGoing }
        assertTrue(synchronized(backend.lock) { backend.subs.first { it.memberId == 3 }.cancel != null })
    }

    @Test
    fun webViewLoadsPagesTurnsLinksIntoIntentsAndCloses() {
        openSettings("0912345678")
        onPage<View>(R.id.tv_privacy).performClick()
        waitAt(R.id.webviewFragment)
        val web = onPage<WebView>(R.id.widget_webview)
        assertEquals("https://www.fansite.example/AppPrivacy.html", shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient
        val market = "market://details?id=other.app"
        // Each link is paired with the intent action it should produce. The `intent:` link is
        // expected to become the plain market link.
        listOf("mailto:help@support.example" to Intent.ACTION_SENDTO, "tel:0223456789" to Intent.ACTION_DIAL,
            "line://ti/p/@example" to Intent.ACTION_VIEW, market to Intent.ACTION_VIEW,
            "intent://details?id=other.app#Intent;scheme=market;action=${Intent.ACTION_VIEW};end" to Intent.ACTION_VIEW
        ).forEach { (link, action) ->
            val data = if (link.startsWith("intent:")) market else link
            // An app is installed for the scheme first, so the intent resolves and is started.
            installAppFor(action, data.substringBefore(':'))
            // True means the WebView does not load the link itself and the app handles it.
            assertTrue(client.shouldOverrideUrlLoading(web, link))
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(action to data, started?.action to started?.dataString)
        }
        onPage<View>(R.id.iv_close).performClick()
        waitAt(R.id.profileSettingFragment)

        // Tapping the points opens the payment page in the WebView.
        onPage<View>(R.id.tv_diamond_property).performClick()
        waitAt(R.id.webviewFragment)
        val pay = shadowOf(onPage<WebView>(R.id.widget_webview)).lastLoadedUrl
        assertTrue(pay, pay.startsWith(backend.baseUrl + "/pay/diamond/"))
    }

    @Test
    fun logoutClearsTheMemberAndTheNextStartShowsTheLoginChoice() {
        openSettings("0912345678")
        // The token is kept before logout so the test can check that the backend dropped it.
        val token = SharedPrefStorage(app).accessToken
        onPage<View>(R.id.tv_logout).performClick()
        confirm()
        waitAt(R.id.authChoiceFragment)
        val stored = SharedPrefStorage(app)
        // Logout leaves id 0 and an empty token in the stored preferences.
        assertEquals(0 to "", stored.myId to stored.accessToken)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(synchronized(backend.lock) { backend.byAccess.containsKey(token) })
        // Closing the scenario and starting again checks that a fresh start goes to the login
        // choice.
        scenario.close()

        start()
        waitAt(R.id.authChoiceFragment)
    }

    @Test
    fun purchasedItemsAndFavouritesOnScreenInTheDatabaseAndOnTheBackend() {
        // Unlocks clip 201 for member 1 at the backend's current time, so it shows as purchased.
        synchronized(backend.lock) { backend.clips[201]!!.unlocks[1] = backend.clock() }
        loginToHome("0912345678")
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.personalProfileFragment
        waitAt(R.id.personalProfileFragment)
        fun tab(position: Int): View {
            // Switches the pager without animation, then waits for the child fragment of the
            // wanted type: position 0 is purchased items, and any other position is favourites.
            onPage<ViewPager2>(R.id.only_view_pager).setCurrentItem(position, false)
            val main = shown
            lateinit var found: View
            waitFor("tab $position") {
                main.childFragmentManager.fragments.firstOrNull {
                    if (position == 0) it is ProfileBuyItemsFragment else it is ProfileFavoritesFragment
                }?.view?.also { found = it } != null
            }
            return found
        }
        val bought = tab(0).findViewById<RecyclerView>(R.id.list_vertical)
        waitFor("the bought clip") { (bought.adapter as ListAdapter<*, *>).currentList.any { it is BuyItemsUI && it.id == 201 } }
        // Reads the member's own database file, named by `dbName`, read-only, to check that the
        // favourite flag starts at 0.
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath(SharedPrefStorage(app).dbName + ".db").path, null,
            SQLiteDatabase.OPEN_READONLY)
        db.rawQuery("SELECT favorite FROM buy_item WHERE id = ?", arrayOf("201")).use {
            assertTrue(it.moveToFirst()); assertEquals(0, it.getInt(0))
        }
        db.close()
        // The tile's position is taken from the adapter, so the later tap on the purchased tab
        // hits the same clip.
        val position = (bought.adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is BuyItemsUI && it.id == 201 }
        holder(bought, position).findViewById<View>(R.id.iv_add_favorite).performClick()
        // Favourites are keyed as strings built from ids, here member 1 and clip 201.
        waitFor("the favourite on the backend") { synchronized(backend.lock) { "1:1:201" in backend.favs } }
        waitFor("the filled heart") { (bought.adapter as ListAdapter<*, *>).currentList.any { it is BuyItemsUI && it.id == 201 && it.favorite } }

        val favourites = tab(1).findViewById<RecyclerView>(R.id.list_vertical)
        waitFor("the favourite") { (favourites.adapter as ListAdapter<*, *>).currentList.any { it is BuyItemsUI && it.id == 201 } }
        // Un-favouriting from the favourites tab removes the backend entry and the tile.
        holder(favourites, 0).findViewById<View>(R.id.iv_add_favorite).performClick()
        waitFor("the favourite removed") { synchronized(backend.lock) { "1:1:201" !in backend.favs } }
        waitFor("the tile gone") { (favourites.adapter as ListAdapter<*, *>).currentList.none { it is BuyItemsUI } }

        // Tapping the purchased tile opens the resource browser.
        holder(tab(0).findViewById(R.id.list_vertical), position).performClick()
        waitAt(R.id.browseResourceFragment)
    }
}
