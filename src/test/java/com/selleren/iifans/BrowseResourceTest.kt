/*
 * Drives the resource browser end to end against the backend. Each test logs in through the app,
 * reaches a clip or a chat photo, and then checks both the screen and the backend's records:
 * points, unlocks, favourites and payments. openClip carries the shared path from login to the
 * browser and returns the fragment, so tests can read its player and view model. lilySendsAPhoto
 * instead plays the sender over plain HTTP before the app starts. Every wait polls through
 * waitFor, because the network work runs off the main looper.
 */
package com.selleren.iifans

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.media.BrowseResourceFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.Base64
import javax.imageio.ImageIO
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
        // Tapping only after all four expected rows are in keeps the row index pointing at the
        // same clip on every run.
        waitFor("popular clips") { popular.adapter!!.itemCount == 4 }
        // Runs once the list's data has arrived but before the detail screen loads, so a test can
        // change the backend between the two requests, as expiredClipUrlIsFetchedAgain does with
        // the URL lifetime.
        beforeTap()
        row(popular, row).performClick()
        waitAt(R.id.browseResourceFragment)
        // Once waitAt returns, the nav host's primary fragment is the browser, so the cast holds;
        // callers read its exoplayer and viewModel.
        return shown as BrowseResourceFragment
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun lockedClipPlaysItsPreviewThenUnlocksForPointsAndFavourites() {
        val browse = openClip("0912345678", 0) // 小安, 500 points
        // Waits for the countdown to read -0:0…, then for the player to stop by itself at the
        // preview's end; only after that is the unlock tapped.
        waitFor("the preview countdown") { text(R.id.tv_show_preview_time).startsWith("-0:0") }
        waitFor("the preview's end") { !browse.exoplayer.playWhenReady }
        click(R.id.bt_unlock_resource)
        confirmDialog()
        waitFor("the unlock") { view<View>(R.id.cl_for_unlock_flow).visibility == View.GONE }
        // 500 points less the clip's 50 leaves 450, and member 1 must now be among clip 201's
        // unlocks.
        assertEquals(450, backend.member(1)!!.point)
        assertTrue(1 in backend.clips[201]!!.unlocks)
        waitFor("the points shown") { text(R.id.tv_diamond_status) == "450" }
        click(R.id.iv_add_favorite)
        // Both the backend's record and the view model must agree before the second tap, so that
        // tap toggles from a known state.
        waitFor("the favourite") { "1:1:201" in backend.favs && browse.viewModel.favoriteOrNot.value == true }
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
        // The balance is read from the backend only after it has recorded member 3 among clip
        // 201's unlocks.
        assertEquals(4950, backend.member(3)!!.point)
        waitFor("永久解鎖 gone") { view<View>(R.id.tv_forever).visibility == View.GONE }
    }

    @Test
    fun tooFewPointsOpensTheNoDiamondDialogThenTheBuyDiamondPage() {
        openClip("0922333444", 0) // 小美 has no points
        click(R.id.bt_unlock_resource)
        confirmDialog()
        // With 0 points, the first confirmation brings up an AlertDialog instead of unlocking; the
        // second confirmation accepts it and leads to the web payment page.
        waitFor("鑽石不足") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        confirmDialog()
        waitAt(R.id.webviewFragment)
        assertEquals("diamond", backend.payments.last().kind)
        assertEquals(0, backend.member(2)!!.point)
        // The refused unlock leaves points and unlocks untouched; only a diamond payment is
        // recorded.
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
        // URLs in the list last 60 s, but beforeTap raises the lifetime to a day, so any URL
        // fetched for the detail carries a far expiry.
        val browse = openClip("0912345678", 1) { backend.fileUrlSeconds = 86_400 }
        fun expiry() = browse.viewModel.resource.value!!.imageSourceUrl.substringAfterLast("expires=").toLong()
        // expiry() parses the epoch seconds after "expires=". Only a URL issued after the raise,
        // for example now + 86 400 s, can lie more than an hour ahead; the list's 60 s URL never
        // can.
        waitFor("a fresh URL") { expiry() > System.currentTimeMillis() / 1000 + 3600 }
        assertEquals(202, browse.viewModel.resource.value!!.id)
    }

    /** Lily, on her own phone: logs in and sends 小安 a photo for [point] points (a chat resource). */
    private fun lilySendsAPhoto(point: Int) {
        val http = OkHttpClient()
        // Captured by post, so the two calls before login send an empty bearer, and every call
        // after the assignment below carries Lily's access token.
        var token = ""
        fun post(path: String, body: RequestBody): JsonObject =
            http.newCall(Request.Builder().url(backend.baseUrl + path).header("Authorization", "Bearer $token").post(body).build())
                .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        fun post(path: String, json: String) = post(path, json.toRequestBody("application/json".toMediaType()))
        post("/api/Member/Phone/Token", """{"number":"0933000111","countryCodeId":1}""")
        // The code is the one the backend recorded as sent to Lily's number, so no SMS step is
        // needed.
        val code = backend.lastCodeFor("0933000111")
        val login = post("/api/Member/Phone/Valid", """{"number":"0933000111","token":"$code"}""")["result"].asString
        token = post("/api/Member/Login", """{"loginToken":"$login"}""")["result"].asJsonObject["authToken"]
            .asJsonObject["accessToken"].asString
        // A blank 32×32 PNG; its width is what the last check of the chat photo test looks for.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", it) }
            .toByteArray()
        post("/api/Chat/Resource", MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("Resource", "photo.png", png.toRequestBody("image/png".toMediaType())).build())
        val room = post("/api/Chat/Room", """{"receiverMemberId":1,"idToken":"idtoken:11:0"}""")["result"].asString
        // resourceMd5 is the Base64 MD5 of exactly the bytes uploaded above, sent with the type 2
        // message together with its price.
        val md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(png))
        post("/api/Chat/Message", """{"roomId":"$room","messageType":2,"receiverMemberId":1,"messageId":"m-photo",""" +
            """"resource":{"point":$point,"description":"自拍","resourceMd5":"$md5"}}""")
    }

    @Test
    fun chatPhotoShowsAsAnImageAndUnlocksThroughTheChat() {
        lilySendsAPhoto(30)
        loginToHome() // 小安, 500 points
        bottomTab(R.id.destination_chat)
        val threads = view<RecyclerView>(R.id.recyclerview)
        // Lily's thread with 小安 is the only one expected.
        waitFor("the thread with Lily") { threads.adapter?.itemCount == 1 }
        threads.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitAt(R.id.chatRoomFragment)
        val cells = view<RecyclerView>(R.id.chat_cells)
        lateinit var photo: View
        // Scans the bound rows for one that has a card_container and takes its message_bubble.
        // Unbound rows give null, so the scan repeats until the photo row is laid out.
        waitFor("the photo message") {
            (0 until (cells.adapter?.itemCount ?: 0)).firstNotNullOfOrNull {
                cells.findViewHolderForAdapterPosition(it)?.itemView
                    ?.takeIf { v -> v.findViewById<View>(R.id.card_container) != null }?.findViewById<View>(R.id.message_bubble)
            }?.also { photo = it } != null
        }
        waitFor("the photo's price") { // the row fetches the resource's detail, which a tap hands on
            (cells.adapter as ListAdapter<*, *>).currentList.any { (it as? MessageWrapper)?.detail?.point == 30 }
        }
        photo.performClick()
        waitAt(R.id.browseResourceFragment)
        val image = view<SubsamplingScaleImageView>(R.id.image_item_display)
        waitFor("the locked picture") { image.hasImage() }
        click(R.id.bt_unlock_resource)
        confirmDialog()
        waitFor("the unlock") { view<View>(R.id.cl_for_unlock_flow).visibility == View.GONE }
        // 500 − 30 = 470, and the only resource on the backend now lists member 1 among those who
        // unlocked it.
        assertEquals(470, backend.member(1)!!.point)
        assertTrue(backend.resources.values.single().unlockedBy.containsKey(1))
        // An sWidth of 32 shows that the uploaded picture itself is decoded after the unlock, not
        // just any image.
        waitFor("the photo") { image.hasImage() && image.sWidth == 32 }
    }
}
