package com.selleren.iifans

import android.view.View
import android.widget.TextView
import com.selleren.iifans.media.BrowseResourceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class BrowseResourceTest : AppTest() {
    /** Logs in as [phone], opens the clip tab and taps row [row] of 熱門 (跳舞 and 試看 are Lily's, 50 and 0 points). */
    private fun openClip(phone: String, row: Int, beforeTap: () -> Unit = {}): BrowseResourceFragment {
        loginToHome(phone)
        bottomTab(R.id.destination_clip)
        val popular = clipPage(0).list()
        waitFor("popular clips") { popular.adapter!!.itemCount == 4 }
        beforeTap()
        row(popular, row).performClick()
        waitAt(R.id.browseResourceFragment)
        return shown as BrowseResourceFragment
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun lockedClipPlaysItsPreviewThenUnlocksForPointsAndFavourites() {
        val browse = openClip("0912345678", 0) // 小安, 500 points
        var n = 0
        waitFor("the preview countdown") {
            if (n++ % 20 == 0) println("PLAYER ${browse.exoplayer.playbackState} ${browse.exoplayer.playWhenReady} ${browse.exoplayer.duration} ${browse.exoplayer.playerError} ${browse.viewModel.combine.value?.peekContent()} '${text(R.id.tv_show_preview_time)}'")
            text(R.id.tv_show_preview_time).startsWith("-0:0")
        }
        waitFor("the preview's end") { !browse.exoplayer.playWhenReady }
        click(R.id.bt_unlock_resource)
        confirmDialog()
        waitFor("the unlock") { view<View>(R.id.cl_for_unlock_flow).visibility == View.GONE }
        assertEquals(450, backend.member(1)!!.point)
        assertTrue(1 in backend.clips[201]!!.unlocks)
        waitFor("the points shown") { text(R.id.tv_diamond_status) == "450" }
        click(R.id.iv_add_favorite)
        waitFor("the favourite") { "1:1:201" in backend.favs }
        click(R.id.iv_add_favorite)
        waitFor("the favourite undone") { "1:1:201" !in backend.favs }
    }

    @Test
    fun subscribedClipUnlocksForGood() {
        openClip("0911222333", 0) // 阿哲 subscribes to Lily: 跳舞 plays, not bought yet
        waitFor("永久解鎖") { view<View>(R.id.tv_forever).visibility == View.VISIBLE }
        click(R.id.tv_forever)
        confirmDialog()
        waitFor("the purchase") { 3 in backend.clips[201]!!.unlocks }
        assertEquals(4950, backend.member(3)!!.point)
        waitFor("永久解鎖 gone") { view<View>(R.id.tv_forever).visibility == View.GONE }
    }

    @Test
    fun tooFewPointsOpensTheNoDiamondDialogThenTheBuyDiamondPage() {
        openClip("0922333444", 0) // 小美 has no points
        click(R.id.bt_unlock_resource)
        confirmDialog()
        waitFor("鑽石不足") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        confirmDialog()
        waitAt(R.id.webviewFragment)
        assertEquals("diamond", backend.payments.last().kind)
        assertEquals(0, backend.member(2)!!.point)
        assertTrue(backend.clips[201]!!.unlocks.isEmpty())
    }

    @Test
    fun subscribeOpensTheTicketDialogAndTheOwnerHerProfile() {
        openClip("0922333444", 0)
        click(R.id.bt_subscribe_person)
        waitAt(R.id.ticketDialog)
        activity.onBackPressed()
        waitAt(R.id.browseResourceFragment)
        click(R.id.tv_media_owner_name)
        waitAt(R.id.personalProfileFragment)
    }

    @Test
    fun expiredClipUrlIsFetchedAgain() {
        backend.fileUrlSeconds = 60 // the list's URLs run out within the five minutes the app allows
        val browse = openClip("0912345678", 1) { backend.fileUrlSeconds = 86_400 }
        fun expiry() = browse.viewModel.resource.value!!.imageSourceUrl.substringAfterLast("expires=").toLong()
        waitFor("a fresh URL") { expiry() > System.currentTimeMillis() / 1000 + 3600 }
        assertEquals(202, browse.viewModel.resource.value!!.id)
    }
}
