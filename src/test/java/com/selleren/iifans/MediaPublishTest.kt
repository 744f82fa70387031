/*
 * Serves gallery rows and files that the tests create, through a content provider registered for
 * the media authority. Before each test, MediaPublishTest fills it with two images and two videos.
 * The tests then drive the media picker from the profile or the chat room and judge the previews
 * by sampling drawn pixels. After publishing, they check what the backend stored or which event
 * the chat room received. Row ids order the gallery, so the highest id is listed first in every
 * grid.
 */
package com.selleren.iifans

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.widget.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import kotlin.math.abs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The device's gallery as MediaStore shows it (the host has no media provider): the rows and files a test makes,
 * queried per collection (images, video, files), with the MIME-type selection the picker passes, newest first.
 */
class GalleryStandIn : ContentProvider() {
    /**
     * size is reported as given, apart from the file's real length, so a small file can pose as a
     * large one. id also serves as date_modified.
     */
    class Row(val id: Long, val bucket: String, val name: String, val mime: String, val file: File, val size: Long)

    companion object {
        /**
         * Shared by every provider instance; fillGallery clears it before each test.
         */
        val rows = mutableListOf<Row>()
    }

    override fun onCreate() = true

    /**
     * Matches the last path segment as an id; a missing or non-numeric segment gives null.
     */
    private fun row(uri: Uri) = rows.firstOrNull { it.id == uri.lastPathSegment?.toLongOrNull() }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // For example, external/images/media/4 gives kind "images" and id 4, external/file/2 gives
        // kind "file" and id 2, and any other path gives kind null and an empty cursor.
        val s = uri.pathSegments // external/images/media, external/video/media, external/file[/id]
        val kind = if (s.getOrNull(1) == "file") "file" else if (s.getOrNull(2) == "media") s[1] else null
        val id = s.getOrNull(if (kind == "file") 2 else 3)?.toLongOrNull()
        val list = rows.filter {
            when (kind) { "images" -> it.mime.startsWith("image"); "video" -> it.mime.startsWith("video"); "file" -> true; else -> false }
        }.filter { (id == null || it.id == id) && (selection == null || it.mime in args.orEmpty()) }.sortedByDescending { it.id }
        // With no projection, these four columns are returned.
        val columns = projection ?: arrayOf("_id", "_display_name", "mime_type", "_size")
        return MatrixCursor(columns).apply {
            list.forEach { r ->
                addRow(columns.map {
                    // date_modified is answered with the id, so newer rows sort higher by either
                    // column; any other column is null.
                    when (it) {
                        "_id" -> r.id; "bucket_display_name" -> r.bucket; "_display_name" -> r.name
                        "date_modified" -> r.id; "mime_type" -> r.mime; "_size" -> r.size; "_data" -> r.file.path
                        else -> null
                    }
                })
            }
        }
    }

    override fun getType(uri: Uri) = row(uri)?.mime
    /**
     * Always opens read-only, whatever mode is asked; an unknown uri throws through the !!.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(row(uri)!!.file, ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * The gallery accepts no writes: insert gives null, and delete and update change no row.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** The media picker, the head picture, publishing posts, clips and chat uploads. */
class MediaPublishTest : AppTest() {
    /**
     * Picture colours that colourOf samples are compared with through near.
     */
    private val blue = Color.rgb(30, 90, 200)
    private val red = Color.rgb(200, 60, 40)

    /** Newest first: beach.png, cat.jpg, dance.mp4, huge.mp4 (150 MB by its row). */
    @Before
    fun fillGallery() {
        val dir = File(app.filesDir, "DCIM").apply { mkdirs() }
        fun image(name: String, color: Int, format: Bitmap.CompressFormat) = File(dir, name).apply {
            // A 120 by 80 picture in a single colour, so any pixel inside it has that colour.
            val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            outputStream().use { bitmap.compress(format, 100, it) }
        }
        // 2048 bytes counting up from 0, so upload sizes can be checked; the file holds no real
        // video.
        fun video(name: String) = File(dir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        GalleryStandIn.rows.clear()
        GalleryStandIn.rows += GalleryStandIn.Row(4, "Camera", "beach.png", "image/png", image("beach.png", blue, Bitmap.CompressFormat.PNG), 900)
        GalleryStandIn.rows += GalleryStandIn.Row(3, "Pets", "cat.jpg", "image/jpeg", image("cat.jpg", red, Bitmap.CompressFormat.JPEG), 900)
        GalleryStandIn.rows += GalleryStandIn.Row(2, "Camera", "dance.mp4", "video/mp4", video("dance.mp4"), 2048)
        // Reported as 150 × 1024 × 1024 = 157,286,400 bytes, though its file holds only 2048
        // bytes.
        GalleryStandIn.rows += GalleryStandIn.Row(1, "Movies", "huge.mp4", "video/mp4", video("huge.mp4"), 150L * 1024 * 1024)
        Robolectric.setupContentProvider(GalleryStandIn::class.java, "media")
        // Granted before any screen opens, so the picker does not ask for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun openMyProfile(phone: String) {
        loginToHome(phone)
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.personalProfileFragment
        waitAt(R.id.personalProfileFragment)
    }

    /** Taps [button] on my profile and waits for the picker to list [rows] items. */
    private fun openPicker(button: Int, rows: Int): RecyclerView {
        // A click on a view that is not yet shown would do nothing.
        waitFor("profile buttons") { view<View>(button).isShown }
        Thread.sleep(1600) // skipFastClick: the login's tap (bt_phone_login) may be under 1.5 s ago
        click(button)
        waitAt(R.id.mediaHomeFragment)
        val grid = view<RecyclerView>(R.id.recyclerview_gallery)
        // The expected count also shows which kinds the button's picker asks for.
        waitFor("$rows gallery rows") { grid.adapter?.itemCount == rows }
        return grid
    }

    private fun pick(grid: RecyclerView, position: Int) {
        // A holder exists only once the grid has laid that position out.
        waitFor("row $position") { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun waitForPreview() =
        waitFor("preview") { view<CropImageView>(R.id.display_gallery_image).drawable != null }

    /** The colour at the middle of what [v] draws, or at a point [inset] of the crop frame's side in from its corner. */
    private fun colourOf(v: View, inset: Double = 0.5): Int {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        // Draws the view into an offscreen bitmap, so the colour seen includes any overlay the
        // view paints.
        v.draw(Canvas(bitmap))
        val side = minOf(v.width, v.height)
        // Samples inside the centred square of side min(width, height). For a 400 × 300 view, side
        // is 300; inset 0.05 gives x = 50 + 15 = 65 and y = 0 + 15 = 15, and inset 0.5 gives the
        // centre.
        return bitmap.getPixel((v.width - side) / 2 + (side * inset).toInt(), (v.height - side) / 2 + (side * inset).toInt())
    }

    private fun near(a: Int, b: Int) =
        abs(Color.red(a) - Color.red(b)) < 16 && abs(Color.green(a) - Color.green(b)) < 16 && abs(Color.blue(a) - Color.blue(b)) < 16

    /** Lily picks dance.mp4 for a clip and goes on to the publish dialog. */
    private fun openClipPublishing() {
        openMyProfile("0933000111")
        // The clip picker lists videos only, so position 0 is dance.mp4, whose id 2 is above
        // huge.mp4's 1.
        pick(openPicker(R.id.bt_subscribe, 2), 0) // dance.mp4
        click(R.id.bt_nextstep)
        waitAt(R.id.publishDialogFragment)
    }

    private fun publish(description: String) {
        // Also lets a caller arrive here straight from a click, as the tests do.
        waitAt(R.id.publishDialogFragment)
        type(R.id.et_input_description, description)
        Thread.sleep(1600) // skipFastClick
        click(R.id.bt_publish)
    }

    @Test
    fun pickerListsBothKindsForAPostWithAlbumsAndPreview() {
        openMyProfile("0933000111") // Lily, a streamer: "create post" asks for images and videos
        // The post picker lists both kinds, all four rows.
        val grid = openPicker(R.id.bt_follow, 4)
        waitForPreview() // the newest item, beach.png
        // Near the frame's corner the picture is still unmasked blue, so a post gets a square
        // frame.
        assertTrue(near(blue, colourOf(view(R.id.display_gallery_image), 0.05))) // a square frame for a post
        click(R.id.tv_selecting_album)
        val albums = view<RecyclerView>(R.id.album_list)
        // Four entries: all items, then the Camera, Pets and Movies buckets.
        waitFor("albums") { albums.adapter?.itemCount == 4 && albums.findViewHolderForAdapterPosition(2) != null }
        val pets = albums.findViewHolderForAdapterPosition(2)!!.itemView // all, Camera, Pets, Movies
        assertEquals("Pets", pets.findViewById<TextView>(R.id.tv_album_title).text.toString())
        pets.performClick()
        // Picking an album filters the grid to its one item and hides the album list.
        waitFor("the Pets album") { grid.adapter?.itemCount == 1 && view<View>(R.id.album_list).visibility == View.GONE }
        waitForPreview()
        assertTrue(near(red, colourOf(view(R.id.display_gallery_image))))
        assertEquals("Pets", view<TextView>(R.id.tv_selecting_album).text.toString())
    }

    @Test
    fun fileOver100MbIsFlaggedAndCannotGoOn() {
        openMyProfile("0933000111")
        val grid = openPicker(R.id.bt_subscribe, 2) // "create clip": videos only
        pick(grid, 1) // huge.mp4
        // huge.mp4's row reports 150 MB, which is over 100 MB.
        waitFor("the warning") { view<View>(R.id.tv_warning).visibility == View.VISIBLE }
        assertFalse(view<View>(R.id.bt_nextstep).isEnabled)
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_warning).visibility)
    }

    @Test
    fun headPictureIsCroppedUploadedAndShownOnMyProfile() {
        // Id 0 makes it the oldest row; its name has no suffix, yet it reads cat.jpg's red
        // picture.
        GalleryStandIn.rows += GalleryStandIn.Row(0, "Pets", "IMG_0005", "image/jpeg", File(app.filesDir, "DCIM/cat.jpg"), 900)
        openMyProfile("0912345678") // 小安
        // The head-picture picker lists images only: beach.png, cat.jpg and IMG_0005.
        val grid = openPicker(R.id.upload_heapic_hint, 3) // images only
        pick(grid, 2) // IMG_0005: cat.jpg's picture under a name with no suffix
        waitForPreview()
        val crop = view<CropImageView>(R.id.display_gallery_image)
        assertTrue(near(red, colourOf(crop)))
        // The corner sample falls outside the oval, and the view dims it, so it no longer matches
        // red.
        assertFalse(near(red, colourOf(crop, 0.05))) // the frame's corner lies outside the oval, dimmed
        click(R.id.bt_nextstep)
        waitAt(R.id.personalProfileFragment)
        // The head shot's file id on member 1 leads to the stored upload.
        val stored = backend.files[backend.member(1)!!.headShot]!!
        assertEquals("image/jpeg", stored.type)
        val pic = view<ImageView>(R.id.iv_personal_pic)
        waitFor("the new head picture") { pic.drawable != null && near(red, colourOf(pic)) }
    }

    @Test
    fun imagePostForSubscribersIsUploadedAsJpegAndShownInTheFeed() {
        openMyProfile("0933000111")
        openPicker(R.id.bt_follow, 4)
        waitForPreview() // beach.png
        click(R.id.bt_nextstep)
        waitAt(R.id.publishDialogFragment)
        // The hint covers the publish page the first time; clicking it makes it go.
        waitFor("the hint") { view<View>(R.id.hint_inflate_root).visibility == View.VISIBLE }
        click(R.id.hint_inflate_root)
        // Choosing the subscriber option makes the stored post locked.
        click(R.id.subscriber_post)
        publish("海邊的下午")
        waitAt(R.id.personalProfileFragment)
        val post = backend.posts.values.last()
        assertEquals(11, post.memberId)
        assertTrue(post.lock)
        assertEquals("海邊的下午", post.description)
        val image = backend.files[post.image]!!
        assertEquals("image/jpeg", image.type)
        // FF D8 is the JPEG start-of-image marker, so beach.png was re-encoded as JPEG before
        // upload.
        assertEquals(0xFF.toByte(), image.bytes[0]); assertEquals(0xD8.toByte(), image.bytes[1])
        // The hint shows once: the next publish page opens without it.
        click(R.id.bt_follow)
        waitAt(R.id.mediaHomeFragment)
        waitForPreview()
        click(R.id.bt_nextstep)
        waitAt(R.id.publishDialogFragment)
        assertEquals(View.GONE, view<View>(R.id.hint_inflate_root).visibility)
        // The first back closes the publish dialog and the second the picker, returning to the
        // profile.
        activity.onBackPressed()
        activity.onBackPressed()
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.destination_home
        waitAt(R.id.destination_home)
        waitFor("the post in the feed") { activity.window.decorView.findViewWithText("海邊的下午") != null }
    }

    @Test
    fun videoPostSendsThumbnailFromTheFile() {
        // file/2 is dance.mp4's row, and the frame registered for this uri becomes the thumbnail
        // source.
        val dance = Uri.parse("content://media/external/file/2")
        ShadowMediaMetadataRetriever.addFrame(app, dance, 1000,
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).apply { eraseColor(blue) })
        openMyProfile("0933000111")
        val grid = openPicker(R.id.bt_follow, 4)
        pick(grid, 2) // dance.mp4
        waitFor("the video preview") { view<View>(R.id.display_gallery_video).visibility == View.VISIBLE }
        click(R.id.bt_nextstep)
        waitAt(R.id.publishDialogFragment)
        click(R.id.hint_inflate_root)
        publish("練舞")
        waitAt(R.id.personalProfileFragment)
        val post = backend.posts.values.last()
        assertEquals(1, post.itemType)
        // The video upload carries exactly the 2048 bytes of dance.mp4's file.
        assertEquals(2048, backend.files[post.video]!!.bytes.size)
        val thumb = backend.files[post.image]!!
        assertEquals("image/jpeg", thumb.type)
        // The thumbnail is decoded and sampled at the centre of the 64 × 36 frame.
        assertTrue(near(blue, android.graphics.BitmapFactory.decodeByteArray(thumb.bytes, 0, thumb.bytes.size).getPixel(32, 18)))
    }

    @Test
    fun streamerPublishesAClipWithAPrice() {
        openClipPublishing()
        // The price field shows for member 11 when she publishes a clip.
        assertEquals(View.VISIBLE, view<View>(R.id.et_input_diamond_need).visibility)
        type(R.id.et_input_diamond_need, "60")
        publish("新舞步")
        waitAt(R.id.personalProfileFragment)
        val clip = backend.clips.values.last()
        assertEquals(11, clip.memberId)
        assertEquals(60, clip.point)
        assertEquals("新舞步", clip.description)
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.destination_clip
        waitAt(R.id.destination_clip)
        waitFor("the clip in the list") { activity.window.decorView.findViewWithText("新舞步") != null }
    }

    @Test
    fun clearedPriceIsUploadedAsZero() {
        openClipPublishing()
        type(R.id.et_input_diamond_need, "60")
        // Typing then clearing checks that an empty field is sent as zero, not as the earlier 60.
        type(R.id.et_input_diamond_need, "")
        publish("免費看")
        waitAt(R.id.personalProfileFragment)
        assertEquals(0, backend.clips.values.last().point)
    }

    @Test
    fun chatUploadGoesBackToTheRoomAsAnEvent() {
        lilyWritesTo(1)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA) // the room asks for all three
        loginToHome()
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.destination_chat
        waitAt(R.id.destination_chat)
        pick(view(R.id.recyclerview), 0) // Lily's thread
        waitAt(R.id.chatRoomFragment)
        val events = ArrayList<ModelUpdate>()
        // Subscribes before publishing, so the ChatUpload event cannot pass unseen; it is disposed
        // once back in the room.
        val listening = updateEvent.subscribe { events += it }
        click(R.id.bt_options)
        pick(view(R.id.recyclerview_chat_options), 0) // a photo
        waitAt(R.id.mediaHomeFragment)
        val grid = view<RecyclerView>(R.id.recyclerview_gallery)
        // The chat's photo picker lists the two images only.
        waitFor("2 images") { grid.adapter?.itemCount == 2 }
        pick(grid, 1) // cat.jpg
        waitForPreview()
        click(R.id.bt_nextstep)
        waitAt(R.id.publishDialogFragment)
        assertEquals(View.GONE, view<View>(R.id.et_input_diamond_need).visibility) // 小安 sets no price
        type(R.id.et_input_description, "給你看")
        // The counter shows three characters used out of 18.
        assertEquals("3/18", view<TextView>(R.id.tv_letters_left).text.toString()) // a chat caption takes 18
        Thread.sleep(1600) // skipFastClick
        click(R.id.bt_publish)
        waitAt(R.id.chatRoomFragment)
        listening.dispose()
        // single() also fails if the room received no ChatUpload or more than one.
        val upload = events.filterIsInstance<ModelUpdate.ChatUpload>().single().resource
        assertEquals("給你看", upload.description)
        assertEquals("image/jpeg", upload.media.mimeType)
    }

    /** Lily opens a room with [member] and writes in it, as her own app would. */
    private fun lilyWritesTo(member: Int) {
        // Issues an access token for member 11 while holding the backend's lock.
        val token = synchronized(backend.lock) { backend.issue(11)["accessToken"] }
        // Posts JSON with her bearer token and parses the response body as a JSON object; use
        // closes the response.
        fun post(path: String, json: String) = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + path)
            .header("Authorization", "Bearer $token").post(json.toRequestBody("application/json".toMediaType())).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        // The new room's id comes back as the string in "result".
        val room = post("/api/Chat/Room", """{"receiverMemberId":$member,"idToken":"idtoken:11:0"}""")["result"].asString
        post("/api/Chat/Message", """{"roomId":"$room","messageType":0,"message":"傳張照片給我"}""")
    }

    @Test
    fun descriptionStopsAtItsLimit() {
        openMyProfile("0933000111")
        openPicker(R.id.bt_follow, 4)
        waitForPreview()
        click(R.id.bt_nextstep)
        waitAt(R.id.publishDialogFragment)
        val input = view<EditText>(R.id.et_input_description)
        // Appending 70 characters one at a time tests that input stops at 64.
        repeat(70) { input.text.append("好") }
        assertEquals(64, input.text.length)
        assertEquals("64/64", view<TextView>(R.id.tv_letters_left).text.toString())
    }
}

/**
 * Searches the view and its descendants for the text, and returns the first match that is shown,
 * so matches in hidden views are ignored.
 */
private fun View.findViewWithText(text: String): View? {
    val found = ArrayList<View>()
    findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    return found.firstOrNull { it.isShown }
}
