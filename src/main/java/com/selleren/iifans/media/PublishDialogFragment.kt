/*
 * Runs the screen where a picked image or video is previewed, given a description and optional
 * price, and then published. onCreateView reads the navigation arguments into fields, and
 * onActivityCreated builds the preview and wires the listeners. The publish button routes the
 * media by ActionCategory: chat hands it on through updateEvent, posts upload through RxJava calls
 * on PublishViewModel, and clips upload in a coroutine. Shared fields such as lock, point,
 * maxLength and disableSubscribe are set by the UI listeners and read when the upload request is
 * built. The keyboard provider, the player listener and the hint overlay adjust the layout around
 * the input.
 */
package com.selleren.iifans.media

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.emoji.widget.EmojiAppCompatEditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.selleren.iifans.R
import com.selleren.iifans.databinding.FragmentPublishEditBinding
import com.selleren.iifans.domain.Actions
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.domain.Resource
import com.selleren.iifans.helpers.createMediaPartBody
import com.selleren.iifans.helpers.dpToPx
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.helpers.produceName
import com.selleren.iifans.helpers.skipFastClick
import com.selleren.iifans.helpers.toastLong
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.helpers.tim.ContentUriRequestBody
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.setting.IIApiException
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.viewmodels.PublishViewModel
import com.selleren.iifans.widget.Hint
import com.selleren.iifans.widget.HintView
import com.selleren.iifans.widget.KeyboardHeightObserver
import com.selleren.iifans.widget.KeyboardHeightProvider

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.CompositeDisposable

import java.io.ByteArrayOutputStream
import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.HttpException

import timber.log.Timber

/**
 * Fragment that implements the keyboard-height callbacks and Player.Listener itself, so the
 * provider and the injected player report straight back to it.
 */
@AndroidEntryPoint
class PublishDialogFragment :
    Hilt_PublishDialogFragment(),
    KeyboardHeightObserver,
    Player.Listener,
    KeyboardHeightProvider.KeyboardListener {

    @Inject lateinit var dataSourceFactory: DefaultDataSourceFactory

    /**
     * Injected player that plays the video preview; setupUI prepares it and onDestroyView only
     * pauses it.
     */
    @Inject lateinit var exoplayer: SimpleExoPlayer

    internal val viewModel by viewModels<PublishViewModel>()

    /**
     * Loading flag handed to the layout through the binding's self variable; set true when an
     * upload starts and back to false in each success or error path.
     */
    val loadingObservable: ObservableField<Boolean> = ObservableField(false)

    /**
     * Set in setupUI when the member's subscribeMemberPrice is 0; setPostOptionsClick and
     * createHint read it, so it must be set before either runs.
     */
    private var disableSubscribe = false

    /**
     * Guards showHint so the hint rectangles are built only once, however often the hint overlay
     * is opened.
     */
    private var hintExist = false

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) { }

    /**
     * false means a normal post and true a subscriber-only post; toggled by setPostOptionsClick
     * and copied into the Resource on publish.
     */
    internal var lock = false

    /**
     * Price entered in the diamond field, kept at 0 when that field is empty or unparsable.
     */
    var point = 0

    private val compositeDisposable = CompositeDisposable()

    /**
     * Description limit in Unicode code points, not chars, chosen in onCreateView from fromAction.
     */
    private var maxLength = 0

    internal var fromAction: ActionCategory = ActionCategory.NONE
    private var needDiamond = true

    internal var mimeType = ""

    val args: PublishDialogFragmentArgs by navArgs()

    companion object {

        private const val TYPE = "objectMemberType"

        private const val DIAMOND_NEED = "need diamond"

        // Builds a fragment whose argument bundle holds the pick type under TYPE and the price
        // flag under DIAMOND_NEED, with needDiamond defaulting to true.
        @JvmStatic
        fun newInstance(pickType: Int, needDiamond: Boolean = true): PublishDialogFragment {
            val dialogFrag = PublishDialogFragment()
            val args = Bundle()
            args.putInt(TYPE, pickType)
            args.putBoolean(DIAMOND_NEED, needDiamond)
            dialogFrag.arguments = args
            return dialogFrag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding gets this fragment as self, so layout expressions can reach its public
        // fields and methods.
        val binding = DataBindingUtil.inflate<FragmentPublishEditBinding>(
            inflater,
            R.layout.fragment_publish_edit,
            container,
            false
        ).apply {
            this.self = this@PublishDialogFragment
        }

        // The provider is created here and resumed or paused in onResume and onPause; it reports
        // keyboard heights to onHeightChanged.
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        keyboardHeightProvider?.addKeyboardListener(this)

        // Copies the navigation arguments into fields so the listeners and setupUI read one
        // source; mimeType decides between the video and image paths.
        fromAction = args.fromAction
        needDiamond = args.needDiamond
        mimeType = args.media.mimeType
        Timber.d("mimeType :$mimeType")

        // Chat, post and clip each have a configured limit; any other category falls back to 64
        // code points.
        maxLength = when(fromAction) {
            is ActionCategory.CHAT -> IIConfigValue.CHAT_FILE_DESCRIPTION
            is ActionCategory.POST -> IIConfigValue.POST_DESCRIPTION
            is ActionCategory.CLIP -> IIConfigValue.CLIP_DESCRIPTION
            else -> 64
        }

        return binding.root
    }

    /**
     * setupUI runs before setListener, and both use requireView, which is only available once
     * onCreateView has returned a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupUI(args.media)
        setListener()
    }

    private fun setListener() {
        exoplayer.addListener(this)
        // Tapping anywhere on the controller flips playWhenReady, toggling between play and pause.
        requireView().findViewById<View>(R.id.exo_controller_root).setOnClickListener {
            exoplayer.playWhenReady = !exoplayer.playWhenReady
        }

        requireView().findViewById<View>(R.id.bt_publish).setOnClickListener {
            // skipFastClick filters rapid repeat taps so one press does not start two uploads.
            if (skipFastClick()) {
                // A null or empty description stops the publish with a centred toast;
                // whitespace-only text still passes.
                if (requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_description).text.isNullOrEmpty()) {
                    val toast = Toast.makeText(context, "說明欄位不能為空白！", Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    toast.show()
                } else {
                    loadingObservable.set(true)

                    // Wraps the current price, description, lock choice and media in one Resource
                    // so every branch reads the same snapshot.
                    val action = Actions.ResourceAction(
                        fromAction,
                        Resource(
                            point = point,
                            description = requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_description).text.toString(),
                            lock = lock,
                            media = args.media
                        )
                    )
                    when (fromAction) {
                        is ActionCategory.CHAT -> {
                            // Chat uploads are not sent here: the resource is posted on
                            // updateEvent for a listener elsewhere, and two navigateUp calls pop
                            // this screen and the one beneath it.
                            updateEvent.onNext(ModelUpdate.ChatUpload(action.resource))
                            findNavController().navigateUp()
                            findNavController().navigateUp()
                        }
                        is ActionCategory.POST -> {
                            val observable = if (mimeType.startsWith("video")) {
                                // Extracts a preview frame from the video for the post's
                                // thumbnail; the retriever is released right after the frame is
                                // taken.
                                val mmr = MediaMetadataRetriever()
                                mmr.setDataSource(requireContext(), args.media.path)

                                // getFrameAtTime takes microseconds, so 1000 asks for the frame
                                // near the first millisecond; it can return null, in which case
                                // the JPEG stream stays empty.
                                val thumb = mmr.getFrameAtTime(1000)
                                mmr.release()

                                val baos = ByteArrayOutputStream()
                                thumb?.compress(Bitmap.CompressFormat.JPEG, 100, baos)

                                val lock = 1.toString().toRequestBody(MultipartBody.FORM)
                                val description = action.resource.description.toRequestBody(MultipartBody.FORM)

                                // The video part wraps the content URI in ContentUriRequestBody
                                // and sends it as the form field VideoSource, named by produceName
                                // for the mime type.
                                val videoContent = ContentUriRequestBody(
                                    requireContext().contentResolver,
                                    args.media.path
                                )

                                val videoPart = MultipartBody.Part.createFormData(
                                    "VideoSource",
                                    produceName(mimeType),
                                    videoContent
                                )

                                val thumbPart = createMediaPartBody(baos.toByteArray(), "image/jpeg")
                                viewModel.uploadVideoPost(
                                    lock,
                                    description,
                                    this.lock,
                                    videoPart,
                                    thumbPart
                                )
                            } else {
                                // Non-video posts expect a copy of the media in the cache
                                // directory under media.name, and readBytes loads the whole file
                                // into memory before it is sent.
                                val file = File(requireContext().cacheDir.path + "/" + args.media.name)

                                val part = createMediaPartBody(file.readBytes(), args.media.mimeType)
                                viewModel.uploadPost(
                                    description = action.resource.description,
                                    lock = action.resource.lock,
                                    resources = part
                                )
                            }

                            // Both branches return an observable, so one subscribe handles both:
                            // success refreshes posts and leaves two screens, and failure clears
                            // loading and shows a retry toast.
                            observable.transformMain(this)
                                .subscribe({
                                    loadingObservable.set(false)
                                    updateEvent.onNext(ModelUpdate.RefreshPost)
                                    toastLong("上傳成功！")
                                    findNavController().navigateUp()
                                    findNavController().navigateUp()
                                }, {
                                    loadingObservable.set(false)
                                    // IIApiException carries a server detail, which is logged on
                                    // its own before the full throwable.
                                    if (it is IIApiException) {
                                        Timber.e("${it.detail}")
                                    }
                                    toastLong("上傳失敗，請稍後再試")
                                    Timber.e(it)
                                })
                        }
                        is ActionCategory.CLIP -> {
                            // Clip upload runs in a coroutine on the fragment's lifecycleScope, so
                            // it is cancelled if the fragment is destroyed; any exception lands in
                            // the catch block below.
                            lifecycleScope.launch {
                                try {
                                    // The upload only runs when an activity is attached; the video
                                    // is passed as a content-URI body, and the price goes as its
                                    // decimal string.
                                    activity?.contentResolver?.let { contentResolver ->
                                        viewModel.uploadClip(
                                            inputText = action.resource.description,
                                            point = action.resource.point.toString(),
                                            mimeType = action.resource.media.mimeType,
                                            videoSource = ContentUriRequestBody(
                                                contentResolver,
                                                args.media.path
                                            )
                                        )
                                    }

                                    loadingObservable.set(false)
                                    updateEvent.onNext(ModelUpdate.ClipUpload)

                                    toastLong("上傳成功！")
                                    findNavController().navigateUp()
                                    findNavController().navigateUp()
                                } catch (e: Exception) {
                                    loadingObservable.set(false)
                                    // For HTTP failures the raw error body is logged, or an empty
                                    // string if there is none.
                                    if (e is HttpException) {
                                        Timber.e(e.response()?.errorBody()?.string() ?: "")
                                    }
                                    toastLong("上傳失敗，請稍後再試")
                                    Timber.e(e)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        // The counter is shown only while the description has focus; an empty field shows
        // maxLength over maxLength, for example 64/64.
        requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_description).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    requireView().findViewById<TextView>(R.id.tv_letters_left).visibility = View.VISIBLE
                    if ((v as EditText).text.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_letters_left).text = String.format(
                            "%d/%d",
                            maxLength,
                            maxLength
                        )
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_letters_left).visibility = View.INVISIBLE
                }
            }
        // Enforces maxLength in code points so that an emoji made of two chars counts once.
        requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_description).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // Example: with maxLength 64 and 65 code points typed, everything from the 64th
                // code point's offset onward is deleted. The delete fires afterTextChanged again,
                // which updates the counter, so this pass returns early.
                if (text.codePointCount(0, text.length) > maxLength) {
                    editable.delete(text.offsetByCodePoints(0, maxLength), text.length)
                    return
                }
                // Shows used/max, for example 3/64 after three code points.
                requireView().findViewById<TextView>(R.id.tv_letters_left).text = String.format(
                    "%d/%d",
                    text.codePointCount(0, text.length),
                    maxLength
                )
                // At the limit, a LengthFilter of the current char length is appended to the
                // existing filters, so no more chars can be typed; below it, the filters are
                // replaced with one of maxLength * 3 chars, 192 for a limit of 64, which leaves
                // room for multi-char code points.
                if ((maxLength - text.codePointCount(0, text.length)) <= 0) {
                    requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_description).filters =
                        arrayOf(*requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_description).filters, InputFilter.LengthFilter(text.length))
                } else {
                    requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_description)?.filters =
                        arrayOf(InputFilter.LengthFilter(maxLength * 3))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        requireView().findViewById<EditText>(R.id.et_input_diamond_need).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                try {
                    // An empty, non-numeric or out-of-range entry throws and is logged. point
                    // is then reset to 0, so clearing the field does not keep a stale price.
                    point = editable.toString().toInt()
                } catch (e: NumberFormatException) {
                    point = 0
                    Timber.e(e)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Opens the hint overlay; the rectangles are built on the first opening only.
        requireView().findViewById<View>(R.id.show_hint).setOnClickListener {
            HintView(requireContext())
            showHint()
        }

        // Tapping the overlay hides it again; showHint makes it visible.
        requireView().findViewById<FrameLayout>(R.id.hint_inflate_root).setOnClickListener {
            it.visibility = View.GONE
        }

        requireView().findViewById<View>(R.id.ivbt_back).setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Builds the preview for the media type and then shows or hides the price and post-type
     * controls according to the current member.
     */
    private fun setupUI(mediaResult: MediaResult) {
        // Logs the app's memory class and the device memory state before any bitmap or video is
        // loaded.
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = requireContext().getSystemService(ActivityManager::class.java)
        activityManager.getMemoryInfo(memoryInfo)
        Timber.e(
            "${activityManager.memoryClass},memory available:${memoryInfo.availMem},total:${memoryInfo.totalMem}," +
                "threshold:${memoryInfo.threshold},${memoryInfo.lowMemory}"
        )

        if (mimeType.startsWith("video")) {
            Timber.d("uri :$mediaResult")
            // The controller never times out and ignores touches, so it stays on screen and the
            // root click above does the toggling.
            requireView().findViewById<PlayerView>(R.id.source_display_video).player = exoplayer
            requireView().findViewById<PlayerView>(R.id.source_display_video).controllerShowTimeoutMs = -1
            requireView().findViewById<PlayerView>(R.id.source_display_video).controllerHideOnTouch = false
            // The preview is muted; the media is prepared as a progressive source from
            // mediaResult.path, and playback waits until playWhenReady is set.
            exoplayer.volume = 0f
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(mediaResult.path))
            exoplayer.prepare(mediaSource)
            createPositionTimer()
            // The remaining-time counter starts hidden, and onIsPlayingChanged shows it only while
            // playing.
            requireView().findViewById<TextView>(R.id.exo_counter_position)?.visibility = View.GONE
        }

        if (mimeType.startsWith("image")) {
            Timber.d("uri :$mediaResult")
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            // Decodes the cached copy at full ARGB_8888 quality with no downsampling, so large
            // images cost width × height × 4 bytes.
            val bitmap = BitmapFactory.decodeFile(requireContext().cacheDir.path + "/" + mediaResult.name, options)
            requireView().findViewById<ImageView>(R.id.source_display_image).setImageBitmap(bitmap)
        }

        // Does nothing if no member is known. memberType 0 hides the price field, and so does
        // needDiamond being false.
        viewModel.getMe()?.let {
            if (!needDiamond || it.memberType == 0) {
                requireView().findViewById<EditText>(R.id.et_input_diamond_need).visibility = View.GONE
            }
            // Post options appear only for posts by a member whose memberType is not 0;
            // disableSubscribe is set first because setPostOptionsClick reads it.
            if (args.fromAction is ActionCategory.POST && it.memberType != 0) {
                requireView().findViewById<ConstraintLayout>(R.id.subscriber_options).visibility = View.VISIBLE
                if (it.subscribeMemberPrice == 0) {
                    disableSubscribe = true
                }
                setPostOptionsClick()
            }
        }
    }

    /**
     * Makes the two post-type labels act as a radio pair by swapping checked and unchecked
     * drawables on the left and setting lock to match.
     */
    private fun setPostOptionsClick() {
        requireView().findViewById<TextView>(R.id.normal_post).setOnClickListener {
            lock = false
            requireView().findViewById<TextView>(R.id.normal_post).setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.ic_radio_button_checked, null),
                null,
                null,
                null
            )
            requireView().findViewById<TextView>(R.id.subscriber_post).setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.ic_radio_button_unchecked, null),
                null,
                null,
                null
            )
        }

        // When subscription is disabled, the subscriber label is greyed out and a tap only opens
        // informDialog, so lock stays false.
        if (disableSubscribe) {
            requireView().findViewById<TextView>(R.id.subscriber_post).setTextColor(
                resources.getColor(
                    R.color.not_enabled,
                    null
                )
            )
            requireView().findViewById<TextView>(R.id.subscriber_post).setOnClickListener {
                informDialog()
            }
        } else {
            requireView().findViewById<TextView>(R.id.subscriber_post).setOnClickListener {
                lock = true
                requireView().findViewById<TextView>(R.id.normal_post).setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.ic_radio_button_unchecked, null),
                    null,
                    null,
                    null
                )
                requireView().findViewById<TextView>(R.id.subscriber_post).setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.ic_radio_button_checked, null),
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Explains with a single OK button why subscriber posts are not yet enabled.
     */
    fun informDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle("尚未開啟")
        dialogBuilder.setMessage("此功能必須聯絡你的經紀人討論定價後才能開啟收費")
        dialogBuilder.setPositiveButton("確定") { dialog, _ ->
            dialog?.dismiss()
        }
        dialogBuilder.show()
    }

    /**
     * Measures the two post-type labels and registers one hint per label on hint_view, the second
     * flagged with disableSubscribe.
     */
    private fun createHint() {
        requireView().findViewById<ConstraintLayout>(R.id.subscriber_options).apply {
            // If the options layout has not been laid out yet, the sizes and positions would be
            // zero, so measuring waits for the next layout pass.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        fragment_preview: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // getLocationOnScreen fills index 0 with x and index 1 with y.
                        val pointN = IntArray(2)
                        requireView().findViewById<TextView>(R.id.normal_post).getLocationOnScreen(pointN)
                        Timber.d("pointN:${pointN[1]}")
                        val pointS = IntArray(2)
                        requireView().findViewById<TextView>(R.id.subscriber_post).getLocationOnScreen(pointS)
                        Timber.d("pointS:${pointS[1]}")
                        // The image view's y is only logged and plays no part in the rectangles.
                        val y = requireView().findViewById<ImageView>(R.id.source_display_image).y
                        Timber.d("source_display_image.y:${y}")

                        val height = statusBarHeight()
                        Timber.d("has navigation bar ,height:$height")
                        // Shifting by the visible frame's top turns screen y into window-content
                        // y; for example, a screen y of 900 with a top of 60 gives 840.
                        pointN[1] = pointN[1] - height
                        pointS[1] = pointS[1] - height
                        // Each rectangle spans the label's measured width and height from the
                        // shifted corner, for example (40, 840) to (40 + width, 840 + height).
                        val rectN = Rect(pointN[0], pointN[1], pointN[0] + requireView().findViewById<TextView>(R.id.normal_post).width, pointN[1] + requireView().findViewById<TextView>(R.id.normal_post).height)
                        val rectS = Rect(pointS[0], pointS[1], pointS[0] + requireView().findViewById<TextView>(R.id.subscriber_post).width, pointS[1] + requireView().findViewById<TextView>(R.id.subscriber_post).height)
                        Timber.d("rectN:$rectN")
                        Timber.d("rectS:$rectS")
                        // The listener removes itself, so the hints are added after one layout
                        // pass only.
                        removeOnLayoutChangeListener(this)
                        requireView().findViewById<HintView>(R.id.hint_view).setHint(
                            Hint(
                                rectN,
                                "一般貼文：會在動態牆出現，所有人都可以免費瀏覽。"
                            )
                        )
                        requireView().findViewById<HintView>(R.id.hint_view).setHint(
                            Hint(
                                rectS,
                                "訂閱貼文：限定有付費訂閱你的用戶才能收看，此功能必須聯絡你的經紀人討論定價後才能開啟收費。",
                                disableSubscribe
                            )
                        )
                    }
                })
            } else {
                // Already laid out: the same measurement as in the layout listener runs
                // immediately.
                val pointN = IntArray(2)
                requireView().findViewById<TextView>(R.id.normal_post).getLocationOnScreen(pointN)
                Timber.d("pointN:${pointN[1]}")
                val pointS = IntArray(2)
                requireView().findViewById<TextView>(R.id.subscriber_post).getLocationOnScreen(pointS)
                Timber.d("pointS:${pointS[1]}")

                val y = requireView().findViewById<ImageView>(R.id.source_display_image).y
                Timber.d("source_display_image.y:${y}")

                val height = statusBarHeight()
                Timber.d("has navigation bar ,height:$height")
                pointN[1] = pointN[1] - height
                pointS[1] = pointS[1] - height

                val rectN = Rect(pointN[0], pointN[1], pointN[0] + requireView().findViewById<TextView>(R.id.normal_post).width, pointN[1] + requireView().findViewById<TextView>(R.id.normal_post).height)
                val rectS = Rect(pointS[0], pointS[1], pointS[0] + requireView().findViewById<TextView>(R.id.subscriber_post).width, pointS[1] + requireView().findViewById<TextView>(R.id.subscriber_post).height)
                Timber.d("rectN:$rectN")
                Timber.d("rectS:$rectS")

                requireView().findViewById<HintView>(R.id.hint_view).setHint(
                    Hint(
                        rectN,
                        "一般貼文：會在動態牆出現，所有人都可以免費瀏覽。"
                    )
                )
                requireView().findViewById<HintView>(R.id.hint_view).setHint(
                    Hint(
                        rectS,
                        "訂閱貼文：限定有付費訂閱你的用戶才能收看，此功能必須聯絡你的經紀人討論定價後才能開啟收費。",
                        disableSubscribe
                    )
                )
            }
        }
    }

    /**
     * Shows the hint overlay automatically once per install on post screens, when the member is
     * unknown or has a memberType other than 0.
     */
    override fun onStart() {
        super.onStart()
        if (args.fromAction is ActionCategory.POST &&
            (viewModel.getMe() == null || viewModel.getMe()?.memberType != 0)
        ) {
            val prefs = requireContext().getSharedPreferences(
                "init",
                Context.MODE_PRIVATE
            )
            // The isExplain flag in the init preferences is written before the hint is shown, so
            // later visits skip it.
            if (!prefs.getBoolean("isExplain", false)) {
                prefs.edit().apply {
                    putBoolean("isExplain", true)
                    apply()
                }
                showHint()
            }
        }
    }

    /**
     * Clears any pending disposables and hides the soft keyboard whenever the screen leaves view.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()

        hideKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.onResume()
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.onPause()
    }

    /**
     * Heights above 200 px are treated as an open keyboard: the scroll view's bottom margin is set
     * to the keyboard height so its content sits above it.
     */
    override fun onHeightChanged(height: Int) {
        if (height > 200) {
            requireView().findViewById<NestedScrollView>(R.id.scroll_me).let {
                (it.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = height
                it.requestLayout()

                // After 200 ms, giving the relayout time to finish, the view scrolls to the last
                // child's bottom plus padding and 30 dp, which brings the input above the
                // keyboard.
                val child = it.getChildAt(it.childCount - 1)
                val lastViewBottom = child.bottom + it.paddingBottom

                it.postDelayed({ it?.scrollTo(0, lastViewBottom + requireContext().dpToPx(30)) }, 200)
            }
        } else {
            // At 200 px or less, the margin goes back to 0.
            requireView().findViewById<NestedScrollView>(R.id.scroll_me).let {
                (it.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
                it.requestLayout()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The injected player outlives the view, so playback is paused here.
        exoplayer.playWhenReady = false
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Timber.e("exo error :$error")
    }

    /**
     * The remaining-time counter is shown only while the video is actually playing.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            requireView().findViewById<TextView>(R.id.exo_counter_position)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.exo_counter_position)?.visibility = View.GONE
        }
    }

    /**
     * Refreshes the remaining-time label about once a second, starting after one second; the loop
     * ends only when lifecycleScope is cancelled.
     */
    private fun createPositionTimer() {
        lifecycleScope.launch {
            delay(1000)
            while (true) {
                // Remaining time is duration minus position, floored to whole seconds.
                val timeRemain: Int = ((exoplayer.duration - exoplayer.currentPosition) / 1000).toInt()

                // Formats 125 s as -2:05, 42 s as -00:42, and 7 s as -00:07.
                var time: String = if (timeRemain >= 60) {
                    String.format("-%d:%02d", timeRemain / 60, timeRemain % 60)
                } else if (10 <= timeRemain && 59 >= timeRemain) {
                    String.format("-00:$timeRemain")
                } else {
                    String.format("-00:0$timeRemain")
                }

                requireView().findViewById<TextView>(R.id.exo_counter_position)?.text = time
                delay(1000)
            }
        }
    }

    /**
     * Shows the overlay on every call, but the hint rectangles are built only on the first call.
     */
    private fun showHint() {
        requireView().findViewById<FrameLayout>(R.id.hint_inflate_root).visibility = View.VISIBLE
        if (!hintExist) {
            hintExist = true
            createHint()
        }
    }

    /**
     * Returns the top of the window's visible frame, used as the status bar height; without an
     * activity the rect stays empty and 0 is returned.
     */
    fun statusBarHeight(): Int {
        val rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        Timber.d("statusBarHeight:${rect.top}")
        return rect.top
    }
}
