/*
 * Runs one chat thread screen: it binds the layout to ChatRoomViewModel, shows the message list,
 * and starts calls, gift sends, replies and media picks from the controls. The view model does the
 * work and publishes LiveData events and Rx streams; the fragment observes them, updates views,
 * navigates, and sends user input back as view-model calls. Setup follows the fragment lifecycle.
 * onCreateView inflates the binding, onActivityCreated builds the views and observers, and onStart
 * subscribes the Rx streams, which need messagesAdapter to exist already. Scroll state goes into
 * the view model in onDestroyView and is restored on the next message list submission.
 */
package com.selleren.iifans.chat

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.GridItemsAdapter
import com.selleren.iifans.adapters.MessageCellsAdapter
import com.selleren.iifans.databinding.FragmentChatRoomBinding
import com.selleren.iifans.dialog.TicketDialogDirections
import com.selleren.iifans.domain.LongClickAction
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.OnlineState
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.domain.ReplyType
import com.selleren.iifans.domain.asOnlineState
import com.selleren.iifans.helpers.createNoDiamondDialog
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.helpers.skipFastClick
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.helpers.transformPlain
import com.selleren.iifans.media.CallActivity
import com.selleren.iifans.media.MediaHomeFragmentDirections
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.service.CallingService
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.CallingState
import com.selleren.iifans.setting.CollapseState
import com.selleren.iifans.setting.GiftState
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.setting.SettingApplication
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.viewmodels.ChatRoomViewModel
import com.selleren.iifans.widget.KeyboardHeightObserver
import com.selleren.iifans.widget.KeyboardHeightProvider
import com.selleren.iifans.widget.startBouncing
import com.selleren.iifans.widget.startShaking
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import android.widget.EditText
import android.widget.ImageView
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import retrofit2.HttpException
import timber.log.Timber

/**
 * The fragment implements the keyboard, adapter, permission and profile callbacks itself. So the
 * adapters, the keyboard height provider and EasyPermissions all report back into this one object.
 */
@AndroidEntryPoint
class ChatRoomFragment : Hilt_ChatRoomFragment(), KeyboardHeightObserver, AdapterListener,
    EasyPermissions.PermissionCallbacks, OnSeeProfileListener,
    KeyboardHeightProvider.KeyboardListener {

    /**
     * Hilt fills this field during attach, before onCreate first reads viewModel, so the factory
     * is ready when the lazy view model is built.
     */
    @Inject
    lateinit var assistedFactory: ChatRoomViewModel.AssistedFactory

    val args: ChatRoomFragmentArgs by navArgs()
    /**
     * Built on first access, which is fetchGifts in onCreate. It receives the thread and room type
     * from the navigation arguments, so one view model serves exactly one thread.
     */
    private val viewModel: ChatRoomViewModel by viewModels {
        ChatRoomViewModel.provideFactory(
            assistedFactory,
            args.thread,
            args.roomType
        )
    }
    /**
     * The fragment is passed as the listener, so taps on grid options arrive in listen() as
     * OptionItem.
     */
    private val optionsAdapter by lazy {
        GridItemsAdapter(this)
    }
    /**
     * Assigned in setupUI, which runs from onActivityCreated. rxListener runs in onStart, which
     * comes later in the fragment lifecycle, and submits lists to it.
     */
    private lateinit var messagesAdapter: MessageCellsAdapter
    /**
     * Nullable because it is created only in onCreateView. onResume and onPause forward to it
     * through safe calls.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These calls run before any view exists. A post passed in the arguments becomes the
        // message being replied to, and the replyInfo observer shows it once the views are bound.
        viewModel.fetchGifts()
        args.post?.let {
            viewModel.setReplyingMessage(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentChatRoomBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_chat_room,
                container,
                false
            )

        binding.viewModel = this.viewModel
        binding.lifecycleOwner = this

        // The provider is built from the activity and reports heights back through
        // onHeightChanged, which moves the chat root above the keyboard.
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        keyboardHeightProvider?.addKeyboardListener(this)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The unread counter is also cleared in onStop, so messages that arrive while the screen
        // is visible do not stay counted.
        viewModel.clearUnreadCounter()
        setupUI()
        setupListener()
    }

    private fun setupListener() {

        // Keeps the diamond balance label in step with the view model's point value. A tap on the
        // same label opens the purchase page rather than the dialog.
        viewModel.bindMyPoint().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_diamond_property).let { textView ->
                textView?.text = it.toString()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
            askBuyDiamond(false)
        }

        requireView().findViewById<TextView>(R.id.iv_right_menu_personal_page).setOnClickListener {
            callingOptions()
        }

        // The callback is tied to viewLifecycleOwner, so it goes away with the view. Back first
        // collapses an open panel and only leaves the screen when the state is already IDLE.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.states.value?.getNow() != CollapseState.IDLE) {
                        viewModel.renewState(CollapseState.IDLE)
                    } else {
                        findNavController().navigateUp()
                    }
                }
            })


        // Any non-IDLE state hides the soft keyboard. onHeightChanged resets the state to IDLE
        // when the keyboard opens, so the keyboard and a panel are never both shown.
        viewModel.states.observe(viewLifecycleOwner, Observer { stateC ->
            if (stateC.getNow() != CollapseState.IDLE) {
                hideKeyboard(activity)
            }
        })
        viewModel.optionData.observe(viewLifecycleOwner, Observer { list ->
            optionsAdapter.submitList(list)
        })

        requireView().findViewById<EditText>(R.id.text_message_input).apply {
            // The length filter is added to the existing filters instead of replacing them, so
            // input is capped at 500 characters and the layout's own filters stay in place.
            filters = filters.plus(InputFilter.LengthFilter(500))
        }

        requireView().findViewById<View>(R.id.bt_send_text).setOnClickListener {
            // Empty input does nothing. After a send, the field is cleared so the same text cannot
            // be sent twice by a second tap.
            if (requireView().findViewById<EditText>(R.id.text_message_input).text.isNotEmpty()) {
                it.startBouncing()
                viewModel.textMessage(requireView().findViewById<EditText>(R.id.text_message_input).text.toString())
                requireView().findViewById<EditText>(R.id.text_message_input).text.clear()
            }
        }
        requireView().findViewById<View>(R.id.last_message_info).setOnClickListener {
            viewModel.apply {
                // showLastMessage is cleared before scrolling, so the last-message banner goes
                // away as soon as it is tapped.
                showLastMessage.value = null
                scrollToBottom()
            }
        }

        requireView().findViewById<View>(R.id.video_clicking_area).setOnClickListener {
            it.startBouncing()
            call(1)
        }
        requireView().findViewById<View>(R.id.voice_clicking_area).setOnClickListener {
            it.startBouncing()
            call(0)
        }


        // The Event wrapper delivers each position once, so a configuration change does not replay
        // the scroll and shake.
        viewModel.scrollingPosition.observe(viewLifecycleOwner, Observer { event ->

            event?.getContentIfNotHandled()?.let { position ->
                requireView().findViewById<RecyclerView>(R.id.chat_cells)?.run {

                    // With 20 messages, position 19 is the newest one. It is scrolled to but not
                    // shaken, while any earlier target bubble shakes. If the list has not emitted
                    // yet, every position shakes.
                    if (viewModel.messagesSubject.value == null || position != viewModel.messagesSubject.value!!.size - 1) {
                        // If the row has no view holder yet, a one-shot scroll listener shakes it
                        // after the next scroll and then removes itself.
                        val holder = findViewHolderForAdapterPosition(position)
                        if (holder != null) {
                            holder.itemView.findViewById<ConstraintLayout>(R.id.message_bubble)?.let {
                                it.startShaking()
                            }
                        } else {
                            // the item is not laid out yet: shake it after the next scroll
                            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                    findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ConstraintLayout>(
                                        R.id.message_bubble
                                    )?.let {
                                        it.startShaking()
                                    }
                                    removeOnScrollListener(this)
                                }
                            })
                        }
                    }
                    (layoutManager as? LinearLayoutManager)?.let {
                        // An offset of 0 places the target row at the top edge of the list.
                        it.scrollToPositionWithOffset(position, 0)
                    }

                }
            }
        })

        // BrowseResource and TicketDialog both carry a ready NavDirections. Any other destination
        // type is ignored here.
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let { navDes ->
                when (navDes) {
                    is NavigateDes.BrowseResource -> {
                        findNavController().navigate(navDes.navDir)
                    }
                    is NavigateDes.TicketDialog -> {
                        findNavController().navigate(navDes.navDir)
                    }
                    else -> {}
                }
            }
        })
        // A Send state fills the confirmation panel with the gift's name, point cost and image.
        // SendSuccess passes the remaining balance to updateMyPoints.
        viewModel.giftItem.observe(viewLifecycleOwner, Observer { state ->
            state?.run {
                if (state is GiftState.Send) {
                    requireView().findViewById<TextView>(R.id.tv_gift_name).text = state.item.name
                    requireView().findViewById<TextView>(R.id.tv_gift_point).text = state.item.point.toString()
                    requireView().findViewById<ImageView>(R.id.image_gift).let { imageView ->
                        Glide.with(imageView).load(state.item.imageResource).into(imageView)
                    }
                    // The listeners are set again on every Send emission, so they always act on
                    // the gift that was shown last.
                    requireView().findViewById<View>(R.id.bt_cancel_gift).setOnClickListener {
                        viewModel.clearItem()
                    }
                    requireView().findViewById<View>(R.id.bt_yes_gift).setOnClickListener {
                        // skipFastClick filters out rapid repeated taps, so one confirmation sends
                        // one gift.
                        if (skipFastClick()) {
                            viewModel.giftMessage(state.item)
                        }
                    }
                } else if (state is GiftState.SendSuccess) {
                    viewModel.updateMyPoints(state.leftPoints)
                }
            }
        })

        // Each info event is handled once. Missing chat tickets leads to the Chat ticket dialog,
        // missing points opens the buy dialog, and JustMessage is only toasted.
        viewModel.moreInfo.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                when (it) {
                    is Info.LackChatTickets -> {
                        toast("未升級VIP，無法聊天")
                        val directions =
                            TicketDialogDirections.actionGlobalTicketDialog(TicketCategory.Chat)
                        findNavController().navigate(directions)
                    }
                    is Info.JustMessage -> {
                        toast(it.message)
                    }
                    is Info.LackPoints -> {
                        Timber.d("lack points")
                        askBuyDiamond(true)
                    }
                    else -> {}
                }
            }
        })


        // A null replyInfo hides the whole reply bar. A non-null value fills in the name, type
        // title and head shot.
        viewModel.replyInfo.observe(viewLifecycleOwner, Observer { replyInfo ->
            replyInfo?.let { info ->
                requireView().findViewById<View>(R.id.reply_info_container).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_reply_name).text = info.name
                requireView().findViewById<TextView>(R.id.tv_reply_type).text = info.type.title
                requireView().findViewById<ImageView>(R.id.iv_reply_headShot).let { headView ->
                    Glide.with(headView).load(info.headShot).into(headView)
                }

                // For a Call reply, the preview string is parsed as an Int and loaded centered
                // inside. Any other type loads the string itself, cropped. A null preview leaves
                // the image unchanged.
                requireView().findViewById<ImageView>(R.id.iv_reply_preview).let { previewView ->
                    info.preview?.let {
                        when (info.type) {
                            is ReplyType.Call -> Glide.with(previewView).load(it.toInt())
                                .centerInside().into(previewView)
                            else -> Glide.with(previewView).load(it).centerCrop()
                                .into(previewView)
                        }
                    }
                }
                // The preview container follows the same null check, so an image that is not
                // updated stays hidden with its container.
                if (info.preview != null) {
                    requireView().findViewById<View>(R.id.preview_container).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.preview_container).visibility = View.GONE
                }
            } ?: run {
                requireView().findViewById<View>(R.id.reply_info_container).visibility = View.GONE
            }
        })

        requireView().findViewById<View>(R.id.iv_reply_close).setOnClickListener {
            viewModel.setReplyingMessage(null)
        }

        // The dialog lists the action titles in order, so the selected index maps straight back to
        // the same action. Copy puts copyText on the clipboard, and Reply sets the replying
        // message.
        viewModel.longClick.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                AlertDialog.Builder(requireContext())
                    .setItems(it.map {
                        it.title
                    }.toTypedArray()) { dialogInt, selected ->
                        when (val select = it[selected]) {
                            is LongClickAction.Copy -> {
                                val manager =
                                    requireContext().getSystemService(ClipboardManager::class.java)
                                manager.setPrimaryClip(
                                    ClipData.newPlainText(
                                        "label",
                                        select.copyText
                                    )
                                )
                            }
                            is LongClickAction.Reply -> {
                                viewModel.setReplyingMessage(select.message, requireContext())
                            }
                        }
                    }
                    .show()
            }
        })


        // Shows or hides the jump-to-bottom helper. Its click runs the same scrollToBottom as the
        // last-message banner.
        viewModel.scrollHelper.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                if (it) {
                    requireView().findViewById<View>(R.id.scroll_helper)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.scroll_helper)?.visibility = View.GONE
                }
            }
        })

        requireView().findViewById<View>(R.id.scroll_helper).setOnClickListener {
            viewModel.scrollToBottom()
        }

    }

    /**
     * With showDialog true (lack of points), the URL goes to createNoDiamondDialog. Otherwise it
     * opens the webview directly. HttpException and other errors show different toasts.
     */
    private fun askBuyDiamond(showDialog: Boolean) {
        viewModel.buyDiamondUrl.transformMain(this)
            .subscribe({
                if (showDialog) createNoDiamondDialog(it)
                else {
                    val directions = WebviewFragmentDirections
                        .actionGlobalWebviewFragment(3, it)
                    findNavController().navigate(directions)
                }
            }, {
                when (it) {
                    is HttpException -> {
                        toast("請稍候點擊")
                    }
                    else -> {
                        toast("網路錯誤")
                    }
                }
            })
        // This is called right after subscribing and does not wait for the URL, so the user info
        // refresh starts regardless of how the URL request ends.
        viewModel.updateMyInfo()

    }


    private fun call(calltype: Int) {

        // The call is refused while CallingService is running and the application's call API
        // reports online.
        if (CallingService.isServiceRunning && SettingApplication.the().agoraApi.isOnline()) {
            toast("通話中無法撥打電話！")
        } else {
            if (hasPermissions()) {
                // ReadyToCall starts CallActivity in the outgoing state. LackPoints reuses the
                // buy-diamond dialog. Stream errors are logged and shown as a generic toast.
                viewModel.calling(calltype, this).transformMain(this).subscribe(
                    {
                        when (it) {
                            is Info.ReadyToCall -> {
                                Intent(requireContext(), CallActivity::class.java).apply {
                                    putExtra("calling", it.calling)
                                    putExtra("state", CallingState.ToCall)

                                }.also {
                                    startActivity(it)
                                }
                            }
                            is Info.JustMessage -> {
                                toast(it.message)
                            }
                            is Info.LackPoints -> {
                                Timber.d("lack points")
                                askBuyDiamond(true)
                            }
                            else -> {}
                        }

                    },
                    {
                        Timber.e(it)
                        toast("系統錯誤，請稍後再試")
                    })

            } else {
                // calltype doubles as the request code. So after the user grants access,
                // onPermissionsGranted receives 0 or 1 and retries the same kind of call.
                EasyPermissions.requestPermissions(
                    this,
                    "請開啟選取相簿影音權限",
                    calltype,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Emits the date header view while the list scrolls. It needs the first fully visible position
     * to be above 0 and checkUpdateAndDate to return non-empty text. The 1200 ms debounce passes a
     * header on only after 1.2 s without another emission, so the header fades out once scrolling
     * settles.
     */
    private fun createScrollingObservable(): Observable<View> {
        return Observable.create<View> { emitter ->
            val chatCells = requireView().findViewById<RecyclerView>(R.id.chat_cells)
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    (recyclerView.layoutManager as LinearLayoutManager).apply {
                        findFirstCompletelyVisibleItemPosition()
                            .let { firstVisiblePosition ->

                                when (firstVisiblePosition) {
                                    -1, 0 -> {
                                        // no fully visible item, or the first one: no date header
                                    }
                                    else -> {
                                        // The last fully visible position is saved for the view
                                        // model on every qualifying scroll. Positions 0 and -1
                                        // leave it untouched.
                                        viewModel.bottomPosition = (
                                            findLastCompletelyVisibleItemPosition()
                                        )

                                        val txt = viewModel.checkUpdateAndDate(firstVisiblePosition)

                                        if (txt.isNotEmpty()) {
                                            requireView().findViewById<TextView>(R.id.header_system_info)?.let {
                                                it.visibility = View.VISIBLE
                                                it.text = txt
                                                emitter.onNext(it)
                                            }
                                        }
                                    }
                                }


                            }
                    }

                }

            }
            chatCells?.addOnScrollListener(scrollListener)
            // Disposing the subscription detaches the listener, so it does not outlive the Rx
            // subscription.
            emitter.setCancellable { chatCells?.removeOnScrollListener(scrollListener) }
        }.debounce(1200, TimeUnit.MILLISECONDS)
    }


    /**
     * Turns the shared toolbar into the chat layout: the name text is shown, the main icon is
     * hidden, a close icon goes on the left and the voice icon on the right.
     */
    private fun setupUI() {

        requireView().findViewById<TextView>(R.id.main_text_for_name)?.let { textView ->
            textView.visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.main_icon)?.let { imageView ->
            imageView.visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_left_icon)?.let {
            it.setImageResource(R.drawable.ic_close)
            it.setOnClickListener {
                findNavController().navigateUp()
            }
        }

        requireView().findViewById<TextView>(R.id.iv_right_menu_personal_page)?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.icn_voice_inactive
                ), null, null, null
            )
            it.visibility = View.VISIBLE
        }

        // Public rooms get the group title and no call menu. rxListener skips the person and
        // online streams for them too.
        if (args.roomType is com.selleren.iifans.setting.ChatRoom.Public) {
            requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = getString(R.string.bt_group_message)
            requireView().findViewById<TextView>(R.id.iv_right_menu_personal_page).visibility = View.GONE
        }

        // setupPersonData runs before rxListener subscribes to viewModel.person in onStart.
        viewModel.setupPersonData(args.member)


        requireView().findViewById<RecyclerView>(R.id.chat_cells)?.run {
            // Up to 30 off-screen rows are kept bound, which helps the scroll-then-shake lookup
            // find holders.
            setItemViewCacheSize(30)
            layoutManager = LinearLayoutManager(requireContext())
            messagesAdapter = MessageCellsAdapter(
                this@ChatRoomFragment,
                viewModel
            )

            adapter = messagesAdapter
        }


        // Options are shown four per row.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_chat_options).adapter = optionsAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerview_chat_options).layoutManager =
            GridLayoutManager(requireContext(), 4)

    }


    override fun onResume() {
        super.onResume()

        // The provider pauses and resumes with the fragment, so keyboard heights are only measured
        // while the screen is in front.
        keyboardHeightProvider?.onResume()
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Rx subscriptions are made on every onStart and are passed the fragment through
        // transformMain and transformPlain.
        rxListener()
    }

    override fun onStop() {
        super.onStop()

        viewModel.clearUnreadCounter()
    }

    private fun rxListener() {
        createScrollingObservable()
            .transformMain(this)
            .subscribe(
                {
                    animateDateHeaderDisapper(it)
                },
                {
                    Timber.e(it)
                }
            )

        // Every new list goes to the adapter. The restore below only acts when the view model
        // still holds a saved state.
        viewModel.messagesSubject.transformMain(this)
            .subscribe(
                {

                    messagesAdapter.submitList(it)
                    // Saved scroll state is restored once, on the first list submission after it
                    // was stored (getRecyclerState clears it). It comes from the state stored in
                    // onDestroyView, so a recreated view lands back where the old one was.
                    viewModel.getRecyclerState()?.let {
                        requireView().findViewById<RecyclerView>(R.id.chat_cells)!!.layoutManager?.onRestoreInstanceState(it)
                    }
                },
                {
                    Timber.e("error on messageSubject :$it")
                }
            )
        // A public room has no single partner, so the person and online-status parts are skipped.
        if (args.roomType is com.selleren.iifans.setting.ChatRoom.Public) {
            return
        }
        // Both call buttons start disabled until the partner's data arrives here.
        viewModel.person.transformPlain(this@ChatRoomFragment).subscribe({
            requireView().findViewById<View>(R.id.bt_start_video_call).let { view ->
                view.isEnabled = true
            }
            requireView().findViewById<View>(R.id.bt_start_voice_call).let { view ->
                view.isEnabled = true
            }

            val myLevel = viewModel.myMemberType
            val personLevel = it.memberType
            // If both member types match, calls cost 0. If the partner's type is 0 (for example,
            // mine 1 and theirs 0), my own prices are shown with the acquire labels. Otherwise,
            // such as mine 1 and theirs 2, the partner's prices are shown.
            when {
                myLevel == personLevel -> {
                    displayCallingPoints(0, 0)
                }
                personLevel == 0 -> {
                    displayCallingPoints(viewModel.myVoicePoint, viewModel.myVideoPoint)
                    requireView().findViewById<TextView>(R.id.video_points_aquire)?.let { textView ->
                        textView.visibility = View.VISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.voice_points_aquire)?.let { textView ->
                        textView.visibility = View.VISIBLE
                    }
                }
                personLevel != 0 -> {
                    displayCallingPoints(it.voicePoint, it.facetimePoint)
                }
            }

            requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = it.displayName
            // The typing notice appears only when both member types are non-zero.
            if (it.memberType != 0 && myLevel != 0) {
                requireView().findViewById<View>(R.id.typing_not_enable).visibility = View.VISIBLE
            }
        }, {
            Timber.e(it)
        })



        // invitedBy is parsed as an Int user id. The status view is looked up in the activity, not
        // in this fragment's view.
        OnlineManager.getOnlineStatusCY(args.thread.meta.invitedBy.toInt())
            .transformMain(this)
            .subscribe({ userStatus ->

                userStatus?.lastTimeOnline?.let {
                    val online = it.asOnlineState()

                    when (online) {
                        is OnlineState.OnlineNow -> {
                            getActivity()?.run {
                                findViewById<TextView>(R.id.person_block_state).run {

                                    text = "上線中"
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                        is OnlineState.OnlineBefore -> {
                            // Minutes are never shown below 1, so a value of 0 or -3 is displayed
                            // as 1 minute.
                            val minutes = if (online.mins <= 0) 1 else online.mins
                            val txt = String.format("%d分鐘", minutes)
                            getActivity()?.run {
                                findViewById<TextView>(R.id.person_block_state).run {

                                    text = String.format("%s前上線", txt)
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                        is OnlineState.Offline -> {
                            getActivity()?.run {
                                findViewById<TextView>(R.id.person_block_state).run {

                                    visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }, {
            })

    }

    /**
     * The parameters come in voice-then-video order, which matches each call site's argument
     * order.
     */
    private fun displayCallingPoints(voiceNeed: Int, videoNeed: Int) {
        requireView()?.findViewById<TextView>(R.id.tv_diamond_video_call)?.let {
            it.text = videoNeed.toString()
        }
        requireView()?.findViewById<TextView>(R.id.tv_diamond_voice_call)?.let {
            it.text = voiceNeed.toString()
        }
    }

    /**
     * Heights above 200 px count as an open keyboard. For example, 650 sets the bottom margin to
     * 650 and collapses panels, while 120 resets the margin to 0.
     */
    override fun onHeightChanged(height: Int) {
        if (height > 200) {
            viewModel.renewState(CollapseState.IDLE)

            requireView().findViewById<View>(R.id.chat_room_root).let { view ->
                (view.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = height
                }
                view.requestLayout()
            }
        } else {
            requireView().findViewById<View>(R.id.chat_room_root).let { view ->
                (view.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = 0
                }
                view.requestLayout()
            }
        }
    }

    /**
     * Opens the profile of the member passed to this chat through the navigation arguments.
     */
    override fun goProfile() {
        val directions = PersonalMainFragmentDirections
            .actionGlobalPersonalProfileFragment(
                true,
                args.member,
                true
            )
        findNavController().navigate(directions)
    }

    /**
     * The keyboard is hidden first. A free option (point 0) opens the media page by its numeric id
     * and collapses the panel, while a priced option starts the gift flow.
     */
    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
        hideKeyboard(getActivity())
        when (clickItem) {
            is OptionItem -> {
                if (clickItem.point == 0) {
                    // An id that is null or not numeric is skipped, but the panel still collapses.
                    clickItem.id?.toIntOrNull()?.let { navigateResourcesPage(it) }
                    viewModel.renewState(CollapseState.IDLE)
                } else {
                    viewModel.onGiftClick(clickItem)
                }
            }
            is MessageWrapper -> {
                // mType 1 or 2 sets isChatTypeMsg, a reply mType of 8 sets isPost, and mType 5 or
                // 6 sets isCallingMessage. The first matching branch wins.
                val isChatTypeMsg =
                    clickItem.data.mType.toInt() == 2 || clickItem.data.mType.toInt() == 1
                val isPost = clickItem.data.reply?.mType?.toInt() == 8
                val isCallingMessage =
                    clickItem.data.mType.toInt() == 5 || clickItem.data.mType.toInt() == 6

                // Chat and post navigation need a non-null reply flag, which is passed inverted. A
                // null flag skips to the calling check.
                if (isChatTypeMsg && reply != null) {
                    viewModel.needNavigation(
                        clickItem,
                        !reply,
                        args.member,
                        ActionCategory.CHAT(clickItem.id ?: "")
                    )
                } else if (isPost && reply != null) {
                    viewModel.needNavigation(
                        clickItem,
                        !reply,
                        args.member,
                        ActionCategory.POST
                    )
                } else if (isCallingMessage) {
                    callingOptions()
                }
            }
            else -> {
            }
        }
    }


    /**
     * Runs after the fade-out. The header is hidden and brought back to full alpha, so the next
     * emission shows it opaque again.
     */
    private fun animateDateHeaderBack(view: View?) {
        view?.apply {
            visibility = View.GONE
            animate()
                .setDuration(50)
                .translationY(40f)
                .alpha(1f)
        }
    }

    /**
     * Fades the header out over 150 ms while moving it 40 px up, then hands it to
     * animateDateHeaderBack.
     */
    private fun animateDateHeaderDisapper(view: View?) {

        view?.apply {
            animate()
                .setDuration(150)
                .translationY(-40f)
                .alpha(0f)
                .withEndAction {
                    animateDateHeaderBack(view)
                }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout manager state is stored in the view model, which outlives the view, so a
        // recreated view can restore the scroll position.
        requireView().findViewById<RecyclerView>(R.id.chat_cells)!!.let {
            viewModel.setRecyclerState(it.layoutManager?.onSaveInstanceState())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard(getActivity())
        // remove() is called on each entry of the shared ChatThreadHelper list when the fragment
        // is destroyed.
        for (remove in ChatThreadHelper.listMessageRef) {
            remove.remove()
        }
    }

    /**
     * If any permission is permanently denied, the system prompt will not appear again, so the app
     * settings dialog is shown instead.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        toast("功能無法開啟")

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .build().show()
        }
    }

    /**
     * Any other request code came from navigateResourcesPage and is the option id, so the media
     * page is opened again.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            // request codes 1 and 0 are the video and voice calls
            1, 0 -> {
                call(requestCode)
            }
            else -> navigateResourcesPage(requestCode)


        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The result is forwarded to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * Uses the option id as the request code, so a later grant in onPermissionsGranted returns to
     * this method with the same id.
     */
    private fun navigateResourcesPage(requestCode: Int) {
        if (hasPermissions()) {
            Timber.d("go to gallery fragment")
            val directions = MediaHomeFragmentDirections
                .actionGlobalMediaHomeFragment(
                    requestCode,
                    ActionCategory.CHAT("")
                )
            findNavController().navigate(directions)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "請開啟選取相簿影音權限",
                requestCode,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * All three permissions must be held. Calls and media picks share this single check.
     */
    private fun hasPermissions() = EasyPermissions.hasPermissions(
        requireContext(), Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Any visibility other than GONE, INVISIBLE included, is set to GONE, so repeated taps switch
     * between shown and hidden.
     */
    private fun callingOptions() {
        requireView().findViewById<View>(R.id.call_container).let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            } else it.visibility = View.GONE
        }
    }

    /**
     * Left empty: this fragment reacts to keyboard heights in onHeightChanged.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {

    }
}
