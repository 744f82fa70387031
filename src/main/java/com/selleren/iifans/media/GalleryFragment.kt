/*
 * Lets the user pick a photo or video from the device's MediaStore, preview it, and either upload
 * it as a profile picture or pass it on to the publish dialog. A CursorLoader, chosen by the
 * request code in the arguments, queries the media newest first. onLoadFinished groups the rows
 * into an all-items album plus one album per bucket. The album list filters the grid, and grid
 * clicks drive movePointer, which previews the chosen item in a crop view or the shared ExoPlayer.
 * The next-step button reads the previewed index in position, crops images to a cached JPEG and
 * then uploads or navigates.
 */
package com.selleren.iifans.media

import android.content.ContentUris
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.selleren.iifans.R
import com.selleren.iifans.adapters.GridMediaAdapter
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.databinding.FragmentGalleryBinding
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.Actions
import com.selleren.iifans.domain.Album
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.helpers.createMediaPartBody
import com.selleren.iifans.helpers.isVideoFile
import com.selleren.iifans.helpers.sizeTooBig
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.toastLong
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.viewmodels.GalleryViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.functions.Consumer
import java.io.File
import java.io.Serializable
import javax.inject.Inject
import com.selleren.iifans.widget.CropImageView
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

private const val heic: String = "image/heic"

private const val jpg: String = "image/jpeg"

private const val png: String = "image/png"

private const val mov: String = "video/mov"

private const val mp4: String = "video/mp4"

@AndroidEntryPoint
class GalleryFragment : Hilt_GalleryFragment(), LoaderManager.LoaderCallbacks<Cursor>, Player.Listener {

    @Inject
    lateinit var viewModelFatory: ViewModelFactory

    @Inject
    lateinit var viewModel: GalleryViewModel

    @Inject
    lateinit var exoplayer: SimpleExoPlayer

    @Inject
    lateinit var dataSourceFactory: DefaultDataSourceFactory

    private lateinit var gridAdapter: GridMediaAdapter

    /**
     * Stays -1 until onActivityCreated reads requestCode. The same value is the loader id, which
     * onCreateLoader switches on, and it also picks the page title.
     */
    private var GALLERY_LOADER_ID = -1

    private var fromAction: ActionCategory = ActionCategory.NONE

    /**
     * Title of the album holding every row. It is also seeded into setOfBuckets, and the album
     * click handler compares against it to decide between the whole list and a filter.
     */
    private var titleDisplayAll: String = ""

    /**
     * Every row from the latest load, in query order (newest first).
     */
    private val listOfResults: MutableList<RecyclerItem> = mutableListOf()

    /**
     * Items of the album now shown. Grid click positions and the position field index into this
     * list, so it must change together with the grid adapter's list.
     */
    private var listDisplay: List<RecyclerItem> = emptyList()

    /**
     * Bucket names already seen in the current load; it tells onLoadFinished whether to add a new
     * album or increment an existing one.
     */
    private val setOfBuckets = mutableSetOf<String>()

    /**
     * A LinkedHashSet under mutableSetOf, so the album list shows the all-items album first and
     * the buckets in the order they were first seen.
     */
    private val mapOfBuckets = mutableSetOf<Album>()

    /**
     * Index in listDisplay of the item being previewed. It is only updated when that item is a
     * MediaResult.
     */
    private var position = 0

    private var positionTimerJob: Job? = null

    /**
     * Albums are matched by title, and their contents are compared only by isSelect, so a change
     * in total or cover alone is not reported as a change.
     */
    val ALBUM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Album>() {
        override fun areItemsTheSame(oldItem: Album, newItem: Album): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: Album, newItem: Album): Boolean {
            return oldItem.isSelect == newItem.isSelect
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        : View? {
        Timber.d("onCreateView called")
        // The binding is only used to attach the view model and return the root; views are looked
        // up by id afterwards.
        val view: FragmentGalleryBinding =
            DataBindingUtil.inflate<FragmentGalleryBinding>(inflater, R.layout.fragment_gallery, container, false)
                .apply { setViewModel(this@GalleryFragment.viewModel) }

        return view.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments the id stays -1, which matches no request branch below and queries the
        // whole Files collection.
        arguments?.let {
            GALLERY_LOADER_ID = it.getInt("requestCode")
        }

        // RequestPost is titled as "all" and RequestVideo and RequestClip as video, but all three
        // set up the video player, because these pages can show videos.
        when (GALLERY_LOADER_ID) {
            IIConfigValue.RequestImage -> {
                titleDisplayAll = getString(R.string.gallery_images)
            }
            IIConfigValue.RequestVideo, IIConfigValue.RequestPost, IIConfigValue.RequestClip -> {
                titleDisplayAll = if (GALLERY_LOADER_ID == IIConfigValue.RequestPost) getString(R.string.gallery_all)
                else getString(R.string.gallery_video)

                // Attaches the shared player to the preview view.
                requireView().findViewById<PlayerView>(R.id.display_gallery_video).apply {
                    player = exoplayer
                }

                requireView().findViewById<PlayerView>(R.id.display_gallery_video).apply {
                    // A timeout of -1 keeps the controller on screen instead of hiding it after a
                    // delay.
                    setControllerShowTimeoutMs(-1)
                }

                requireView().findViewById<PlayerView>(R.id.display_gallery_video).apply {
                    setControllerHideOnTouch(false)
                }

                // Video previews start muted; the volume toggler treats volume 0 as muted and
                // switches to 1.
                exoplayer.volume = 0f
            }
        }

        arguments?.let {
            // Only an ActionCategory is accepted; any other value, or none, leaves fromAction as
            // NONE.
            val serializable: Serializable? = it.getSerializable("fromPage")
            if (serializable != null && serializable is ActionCategory) {
                fromAction = serializable
            }
        }
        Timber.d("fromAction : $fromAction,GALLERY_LOADER_ID:$GALLERY_LOADER_ID ")

        // Must run after fromAction and the loader id are read: initLoader in setupUI calls
        // onCreateLoader straight away when no loader exists yet, and onCreateLoader reads both
        // values.
        setupUI()
        setupListener()
    }

    private fun setupUI() {
        val requestManager = Glide.with(this)
        // Created before onStart, which subscribes to its click positions.
        gridAdapter = GridMediaAdapter(requestManager, viewModel)

        // Query results arrive in onLoadFinished; this fragment is also the callback.
        LoaderManager.getInstance(this)
            .initLoader(GALLERY_LOADER_ID, null, this)

        val sizeProvider =
            ViewPreloadSizeProvider<MediaResult>()
        // Keeps Glide loading images for the next 10 grid items while scrolling.
        val preloader =
            RecyclerViewPreloader(
                Glide.with(this),
                gridAdapter,
                sizeProvider, 10
            )

        // Four columns in the grid.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_gallery).layoutManager = GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_gallery).adapter = gridAdapter

        requireView().findViewById<RecyclerView>(R.id.recyclerview_gallery).addOnScrollListener(preloader)

        // For a profile picture, the crop area becomes an oval and the button reads as publish
        // instead of next step.
        if (fromAction == ActionCategory.HEADPIC) {
            requireView().findViewById<CropImageView>(R.id.display_gallery_image).setShapeOval(true)
            requireView().findViewById<TextView>(R.id.bt_nextstep).text = getString(R.string.string_publish)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // The loader id is the request code: RequestImage loads images, RequestVideo and
        // RequestClip load videos, and anything else loads the whole Files collection.
        val collection = when (id) {
            IIConfigValue.RequestImage -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            IIConfigValue.RequestVideo, IIConfigValue.RequestClip -> {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            else -> {
                MediaStore.Files.getContentUri("external")
            }
        }

        // The projection must contain every column that onLoadFinished reads with
        // getColumnIndexOrThrow, or that lookup throws.
        val projection = getFileProjections()

        return when (fromAction) {
            ActionCategory.POST -> {
                // Posts only accept these media types
                val selection = "${MediaStore.Files.FileColumns.MIME_TYPE}=? or " +
                        "${MediaStore.Files.FileColumns.MIME_TYPE}=? or " +
                        "${MediaStore.Files.FileColumns.MIME_TYPE}=? or " +
                        "${MediaStore.Files.FileColumns.MIME_TYPE}=? or " +
                        "${MediaStore.Files.FileColumns.MIME_TYPE}=?"

                // Five placeholders match the five MIME types in order; DATE_MODIFIED DESC puts
                // the newest items first.
                CursorLoader(
                    requireActivity()
                        .applicationContext,
                    collection,
                    projection, selection,
                    arrayOf(
                        "video/mp4",
                        "video/quicktime",
                        "image/jpeg",
                        "image/png",
                        "image/heic"
                    ),
                    "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
                )
            }

            else -> {
                // No selection, so every row of the chosen collection is listed, newest first.
                CursorLoader(
                    requireActivity()
                        .applicationContext,
                    collection,
                    projection, null,
                    arrayOf(),
                    "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
                )
            }
        }
    }

    /**
     * Called with the query result. It rebuilds the albums and the full list, then shows the
     * all-items album.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        Timber.d("loader finish")
        // The loading flag clears even when data is null; in that case the lists from the last
        // load stay as they were and nothing is redrawn.
        viewModel.isLoading.set(false)
        setOfBuckets.clear()
        setOfBuckets.add(titleDisplayAll)
        // Example with rows A (Camera), B (Camera), C (Screenshots): A makes the all-items album
        // with total 1 and cover A, plus Camera with total 1. B raises Camera to 2 and the
        // all-items album to 2. C adds Screenshots with total 1 and raises the all-items album to
        // 3.
        data?.let { cursor ->
            listOfResults.clear()
            mapOfBuckets.clear()

            // Each of these throws IllegalArgumentException if the column is not in the cursor.
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val displayNameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val fileNameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            val mimeTypeColumn =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
            val sizeColumn =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)

            // Album that holds every result of the query
            var album = Album(titleDisplayAll, 1, Uri.EMPTY)

            while (cursor.moveToNext()) {

                val id = cursor.getLong(idColumn)
                // Null strings become empty strings, so rows without a bucket all fall into one
                // album titled "".
                val displayName = cursor.getString(displayNameColumn) ?: ""
                val fileName = cursor.getString(fileNameColumn) ?: ""
                val mimeType = cursor.getString(mimeTypeColumn) ?: ""
                // Sizes above Int.MAX_VALUE are capped at that value rather than wrapping to a
                // negative Int.
                val size = cursor.getLong(sizeColumn).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

                // The URI is always built on the Files collection, whichever collection was
                // queried.
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Files.getContentUri("external"), id
                )

                // An empty file name is replaced by the current time in milliseconds with a .jpg
                // suffix.
                val name = fileName.ifEmpty { System.currentTimeMillis().toString() + ".jpg" }

                // The first row, the newest, supplies the cover of the all-items album and of its
                // own bucket. The all-items album's total starts at 1, so it is only raised for
                // later rows.
                if (mapOfBuckets.size == 0) {
                    album.cover = contentUri
                    mapOfBuckets.add(album)
                    mapOfBuckets.add(Album(displayName, 1, contentUri))
                } else {
                    if (setOfBuckets.contains(displayName)) {
                        // Buckets keep the cover of their first row, which is their newest item.
                        mapOfBuckets.find { it.title == displayName }?.let {
                            it.total++
                        }
                    } else {
                        mapOfBuckets.add(Album(displayName, 1, contentUri))
                    }
                    album.total++
                }

                // The bucket name is the first argument, and the album filter later matches the
                // item id against the album title.
                listOfResults.add(MediaResult(displayName, name, contentUri, mimeType, size))

                setOfBuckets.add(displayName)
            }
            displayAndFunction()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    /**
     * Runs after each load. It resets the album label to the all-items title, shows every item in
     * the grid and previews the first one.
     */
    private fun displayAndFunction() {
        requireView().findViewById<TextView>(R.id.tv_selecting_album).text = titleDisplayAll

        // A new album adapter is attached on every load.
        val albumAdapter = AlbumAdapter()
        requireView().findViewById<RecyclerView>(R.id.album_list).adapter = albumAdapter
        requireView().findViewById<RecyclerView>(R.id.album_list).layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(requireContext())

        albumAdapter.submitList(mapOfBuckets.toList())

        listDisplay = listOfResults.toList()
        gridAdapter.submitList(listDisplay)

        movePointer()
    }

    /**
     * Previews listDisplay[position]. The parameter shadows the field and defaults to 0, so album
     * changes and reloads go back to the first item, while grid clicks pass their index.
     */
    private fun movePointer(position: Int = 0) {
        Timber.d("move pointer :$position")
        // An empty album leaves the preview and the position unchanged.
        if (listDisplay.isEmpty())
            return

        var file = listDisplay[position]
        if (file is MediaResult) {
            // Videos go to the player and images to the crop view; the choice depends only on
            // isVideoFile for the file name.
            if (isVideoFile(file.name)) {
                view?.findViewById<PlayerView>(R.id.display_gallery_video)?.visibility = View.VISIBLE
                view?.findViewById<CropImageView>(R.id.display_gallery_image)?.visibility = View.GONE

                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(file.path))
                // Replaces any earlier source in the shared player.
                exoplayer.prepare(mediaSource)

                // Restarts the countdown for this video and hides the counter until
                // onIsPlayingChanged reports playback.
                createPositionTimer()
                view?.findViewById<TextView>(R.id.exo_counter_position)?.visibility = View.GONE
            } else {
                requireView().findViewById<PlayerView>(R.id.display_gallery_video).visibility = View.GONE
                // Stops a video that was playing before an image was chosen.
                exoplayer.playWhenReady = false

                requireView().findViewById<CropImageView>(R.id.display_gallery_image).visibility = View.VISIBLE

                // A thumbnail at 5% of the size appears first, then the full image.
                Glide.with(requireContext())
                    .load(file.path)
                    .thumbnail(0.05f)
                    .into(requireView().findViewById<CropImageView>(R.id.display_gallery_image))
            }

            // When sizeTooBig is true, a warning shows and the next-step button is disabled until
            // a smaller item is previewed.
            if (sizeTooBig(file.size)) {
                requireView().findViewById<TextView>(R.id.tv_warning).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_warning).text = "影片大小超過上傳限制(100MB)"
                requireView().findViewById<TextView>(R.id.bt_nextstep).isEnabled = false
            } else {
                requireView().findViewById<TextView>(R.id.tv_warning).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.bt_nextstep).isEnabled = true
            }
            // Recorded only after the preview succeeds; the next-step handler reads it.
            this.position = position
        }
    }

    private fun setupListener() {
        // Makes this fragment receive onIsPlayingChanged from the shared player.
        exoplayer.addListener(this)

        // The album label opens and closes the album list.
        requireView().findViewById<TextView>(R.id.tv_selecting_album).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.album_list).visibility =
                if (requireView().findViewById<RecyclerView>(R.id.album_list).visibility == View.GONE) View.VISIBLE
                else View.GONE
        }

        // Acts on listDisplay[position], the item now previewed.
        requireView().findViewById<TextView>(R.id.bt_nextstep).setOnClickListener { view ->
            if (listDisplay.isEmpty()) {
                toast("沒有資料")
                return@setOnClickListener
            }
            var file = listDisplay[position]
            if (file is MediaResult) {
                if (file.mimeType.startsWith("image")) {
                    val name = file.name
                    // Takes everything from the first dot, so "IMG.1.jpeg" gives ".1.jpeg"; a name
                    // without a dot gets ".jpg".
                    var suffix = if (name.contains(".")) name.substring(name.indexOf(".")) else ".jpg"
                    Timber.e("suffix :$suffix")
                    // The cropped image is saved as JPEG, so HEIC, PNG and other non-JPEG sources
                    // get a jpg suffix and the JPEG type
                    if (file.mimeType != "image/jpeg") {
                        file.mimeType = "image/jpeg"
                        suffix = ".jpg"
                    }
                    try {
                        // The temporary file sits in the cache directory, where the
                        // profile-picture branch below reads it again by name.
                        val photo = File.createTempFile(
                            "temp", suffix,
                            requireContext().cacheDir
                        )
                        // The saved image is the crop area, not the original file, written as JPEG
                        // at quality 100.
                        val cropBitmap = requireView().findViewById<CropImageView>(R.id.display_gallery_image).cropImageRectangle()
                        photo.outputStream().use { fileOutPutStream ->
                            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutPutStream)
                        }
                        // The MediaResult is changed in place: from here on, its name is the
                        // temporary file's name and no longer the original name.
                        file.name = photo.name
                        Timber.e("file name :${file.name}")
                        Timber.d("fromAction:$fromAction")
                    } catch (e: Exception) {
                        Timber.e(e)
                        // If the crop or the write fails, nothing is uploaded and no navigation
                        // happens.
                        return@setOnClickListener
                    }
                }

                // The button goes blank and is disabled until uploadAction reports success or an
                // error.
                if (fromAction == ActionCategory.HEADPIC) {
                    var tempButton = view as TextView
                    tempButton.text = ""
                    tempButton.isEnabled = false

                    // Built from file.name, which the image step above set to the cached crop.
                    val path = "${requireContext().cacheDir.path}/${file.name}"
                    val partBody = createMediaPartBody(File(path).readBytes(), file.mimeType)
                    viewModel.updateHeadPic(partBody)
                } else {
                    // For clip or chat origins, true is passed as the publish dialog's needDiamond
                    // flag; otherwise false.
                    var isClip =
                        fromAction is ActionCategory.CLIP || fromAction is ActionCategory.CHAT
                    val action = PublishDialogFragmentDirections
                        .actionGlobalPublishDialogFragment(file, isClip, fromAction)
                    findNavController().navigate(action)
                }
            }
        }

        // Flips between muted and full volume and swaps the icon to match.
        requireView().findViewById<ImageView>(R.id.volume_toggler).setOnClickListener {
            if (exoplayer.volume == 0f) {
                requireView().findViewById<ImageView>(R.id.volume_toggler).setImageResource(R.drawable.ic_volume_up)
                exoplayer.volume = 1f
            } else {
                requireView().findViewById<ImageView>(R.id.volume_toggler).setImageResource(R.drawable.ic_volume_off)
                exoplayer.volume = 0f
            }
        }

        // Tapping the controller area toggles play and pause.
        requireView().findViewById<View>(R.id.exo_controller_root).setOnClickListener {
            exoplayer.playWhenReady = !exoplayer.playWhenReady
        }

        requireView().findViewById<View>(R.id.iv_back_arrow).setOnClickListener {
            findNavController().navigateUp()
        }

        // A successful upload closes this screen; an error restores the button that the
        // profile-picture branch disabled.
        viewModel.uploadAction.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { action ->
                when (action) {
                    is Actions.UpdateHeadPic -> {
                        findNavController().navigateUp()
                        toast("更新成功!")
                    }

                    is Actions.ActionError -> {
                        requireView().findViewById<TextView>(R.id.bt_nextstep).text = getString(R.string.string_publish)
                        requireView().findViewById<TextView>(R.id.bt_nextstep).isEnabled = true
                        toastLong("上傳失敗，請稍後再試")
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Inner so that a click can replace listDisplay, the grid's list and the preview in the
     * fragment.
     */
    inner class AlbumAdapter :
        ListAdapter<Album, AlbumViewHolder>(ALBUM_DIFF_CALLBACK) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_album, parent, false)
            return AlbumViewHolder(view)
        }

        override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
            val item = getItem(position)

            holder.bind(item)

            // Choosing an album shows either every item or the items whose id equals the album
            // title, previews its first item and closes the album list.
            holder.itemView.setOnClickListener {
                requireView().findViewById<TextView>(R.id.tv_selecting_album).text = item.title

                listDisplay = if (item.title == titleDisplayAll) {
                    listOfResults.toList()
                } else {
                    listOfResults.filter {
                        it.id == item.title
                    }
                }

                gridAdapter.submitList(listDisplay)

                movePointer()
                requireView().findViewById<RecyclerView>(R.id.album_list).visibility = View.GONE
            }
        }
    }

    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Shows the album's name, item count and a center-cropped cover.
         */
        fun bind(album: Album) {
            with(itemView) {
                findViewById<TextView>(R.id.tv_album_title).text = album.title
                findViewById<TextView>(R.id.tv_album_total).text = album.total.toString()

                findViewById<ImageView>(R.id.iv_album_cover).apply {
                    Glide.with(this)
                        .load(album.cover)
                        .centerCrop()
                        .into(this)
                }
            }
        }
    }

    // Updates the remaining playback time once a second
    private fun createPositionTimer() {
        // The loop runs until the next preview replaces it or the view is destroyed. Remaining
        // seconds are shown as "-00:42" for 42 and "-00:07" for 7.
        positionTimerJob?.cancel()
        // Launched in the view lifecycle scope, so the loop ends when the view is destroyed, and a
        // new preview cancels the previous loop first.
        positionTimerJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(1000L)
            do {
                // Integer division rounds down: 42 900 ms left gives 42.
                val leftSecond =
                    ((exoplayer.duration - exoplayer.currentPosition) / 1000).toInt()
                val remain = when {
                    // Minutes are not zero-padded: 105 seconds gives "-1:45".
                    leftSecond >= 60 -> {
                        String.format("-%d:%02d", leftSecond / 60, leftSecond % 60)
                    }
                    leftSecond in 10..59 -> {
                        String.format("-00:$leftSecond")
                    }
                    else -> {
                        String.format("-00:0$leftSecond")
                    }
                }
                view?.findViewById<TextView>(R.id.exo_counter_position)?.text = remain
                delay(1000L)
            } while (true)
        }
    }

    /**
     * Each click position from the grid adapter, delivered through transformMain, becomes a
     * preview; errors are ignored.
     */
    override fun onStart() {
        super.onStart()
        gridAdapter.clickPosition
            .transformMain(this)
            .subscribe(
                Consumer {
                    movePointer(it)
                },
                Consumer {

                }
            )
    }

    /**
     * DATE_MODIFIED is not read from the rows; the loader sorts by it.
     */
    private fun getFileProjections(): Array<String> {
        return arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE
        )
    }

    /**
     * The countdown text is visible only while the player is actually playing.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying){
            view?.findViewById<TextView>(R.id.exo_counter_position)?.visibility = View.VISIBLE
        }else{
            view?.findViewById<TextView>(R.id.exo_counter_position)?.visibility = View.GONE
        }
    }

    /**
     * Stops the shared player when the view goes away; the countdown loop ends with the view
     * scope.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        exoplayer.playWhenReady = false
    }

    companion object {
        /**
         * Uses the same keys, "requestCode" and "fromPage", that onActivityCreated reads.
         */
        @JvmStatic
        fun newInstance(requestCode: Int, fromPage: Serializable) =
            GalleryFragment().apply {
                arguments = Bundle().apply {
                    putInt("requestCode", requestCode)
                    putSerializable("fromPage", fromPage)
                }
            }
    }
}
