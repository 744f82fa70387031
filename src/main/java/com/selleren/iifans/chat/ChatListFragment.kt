/*
 * Shows the user's chat threads as a paged list with an "all" tab and a "block" tab, plus a ticket
 * banner, a diamond balance and navigation out to search, chat rooms, profiles and a purchase web
 * view. The first page of the "all" category is requested once in onCreate, and the list itself
 * arrives through the view model's myThread LiveData. setupUI runs from onActivityCreated and
 * wires the RecyclerView, the observers and the load-more scroll listener. setupListener runs
 * later from onStart and wires the adapter's tap streams, the tab clicks and the diamond controls.
 * The view model, the adapter and viewId live on the fragment, so they outlive a destroyed view.
 */
package com.selleren.iifans.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.ChatListAdapter
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.helpers.autoDispose
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.mainui.SearchFragmentDirections
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.dialog.TicketDialogDirections
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.setting.ThreadCategory
import com.selleren.iifans.viewmodels.ChatListViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import retrofit2.HttpException

import timber.log.Timber

import javax.inject.Inject

@AndroidEntryPoint
class ChatListFragment : Hilt_ChatListFragment() {

    @Inject
    lateinit var viewModelFatory: ViewModelFactory
    /**
     * The view model is scoped to this fragment and built by the injected factory, so its data
     * survives view recreation while the fragment stays on the back stack.
     */
    private val viewModel: ChatListViewModel by viewModels { viewModelFatory }
    /**
     * The adapter is created lazily, once per fragment instance, and is shared by setupUI, which
     * attaches it, and setupListener, which subscribes to its tap streams.
     */
    private val adapter by lazy { ChatListAdapter(viewModel) }
    /**
     * Holds the id of the selected tab view; 0 means no tab has been picked yet, and setupUI
     * treats it as "all".
     */
    private var viewId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only when the fragment is created, not when its view is rebuilt on return from
        // the back stack, so going back reuses the loaded list instead of fetching again.
        viewModel.fetchThread(ThreadCategory.All)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.recycler_for_chat_list, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hideKeyboard(activity)
        setupUI()
    }

    private fun setupUI() {
        requireView().findViewById<TextView>(R.id.main_text_for_name).text = "聊天列表"
        requireView().findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener {
            val directions = SearchFragmentDirections.actionGlobalSearchFragment(IIConfigValue.SEARCH_CHAT)
            findNavController().navigate(directions)
        }
        // Restores the tab highlight after the view is recreated. It only changes appearance; the
        // matching list is already held by the view model.
        if (viewId == requireView().findViewById<TextView>(R.id.tab_list_all).id || viewId == 0) {
            requireView().findViewById<TextView>(R.id.tab_list_all).apply {
                selectTab(id)
            }
        } else if (viewId == requireView().findViewById<TextView>(R.id.tab_list_block).id) {
            requireView().findViewById<TextView>(R.id.tab_list_block).apply {
                selectTab(id)
            }
        }

        // If the superclass layout throws IndexOutOfBoundsException, the exception is logged and
        // that layout pass is left unfinished, so the app does not crash.
        val layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    Timber.e("some error from library, cannot be fixed for now")
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val spaceDivider =
            ResourcesCompat.getDrawable(resources, R.drawable.normal_divider, null)
        // If the divider drawable cannot be resolved, the decoration keeps its default divider.
        spaceDivider?.let {
            itemDecoration.setDrawable(it)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(itemDecoration)
        viewModel.meLiveData.observe(viewLifecycleOwner) {
            // The ticket banner is shown only when there is no ticket expiry time and memberType
            // is 0; tapping it opens the ticket dialog for the chat category.
            if (it.ticketExpiredTime == null && it.memberType == 0) {
                requireView().findViewById<ConstraintLayout>(R.id.chat_ticket_container)
                    .apply {
                        isVisible = true
                        setOnClickListener {
                            val action =
                                TicketDialogDirections.actionGlobalTicketDialog(
                                    TicketCategory.Chat
                                )
                            findNavController().navigate(action)
                        }
                    }
            }
        }
        viewModel.myThread.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // An empty list shows the empty-state container with its hint text, and any non-empty
            // list hides it again.
            if (it.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container)
                    .apply {
                        isVisible = true
                        requireView().findViewById<TextView>(R.id.tv_empty_hint).text =
                            "尚未有聊天對象"
                    }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container)
                    .isVisible = false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false once the list is at the bottom. The next
                    // page is requested only when the view model reports more data and no fetch is
                    // in progress, which stops repeated scroll events from sending duplicate
                    // requests.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (viewModel.isMoreData && !viewModel.isFetching) {
                            viewModel.fetchThread()
                        }
                    }
                }
            })

    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to keep the destroyed RecyclerView
        // from staying attached to it.
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after setupUI, because it calls requireView and uses
        // viewLifecycleOwner.
        setupListener()
    }

    private fun setupListener() {
        adapter.onChatSubject
            .autoDispose(this)
            .subscribe {
                // The member lookup runs inside a coroutine. Any exception from the id conversion,
                // the lookup or the navigation is only logged, so the tap then does nothing.
                lifecycleScope.launch {
                    try {
                        // Threads opened from this list always open as a private chat room.
                        val chatRoom = ChatRoom.Private
                        val direction =
                            ChatRoomFragmentDirections.actionGlobalChatRoomFragment(
                                it,
                                chatRoom,
                                viewModel.getMemberInfo(it.meta.invitedBy.toInt())
                            )
                        findNavController().navigate(direction)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        adapter.onProfileSubject
            .autoDispose(this)
            .subscribe {
                // Works the same way as the chat tap above, but opens the profile screen for the
                // inviting member.
                lifecycleScope.launch {
                    try {
                        val direction =
                            PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(
                                true,
                                viewModel.getMemberInfo(it.meta.invitedBy.toInt())
                            )
                        findNavController().navigate(direction)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        requireView().findViewById<TextView>(R.id.tab_list_all).setOnClickListener {
            // A tap on the tab that is already selected is ignored, so the same category is not
            // fetched twice.
            if (!it.isSelected) {
                Timber.e("not selected")
                selectTab(it.id)
                viewModel.fetchThread(ThreadCategory.All)
            }
        }
        requireView().findViewById<TextView>(R.id.tab_list_block).setOnClickListener {
            if (!it.isSelected) {
                selectTab(it.id)
                viewModel.fetchThread(ThreadCategory.Block)
            }
        }
        // Keeps the diamond counter text in step with the view model's point value.
        viewModel.bindMyPoint().observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_diamond_property)?.apply {
                text = it.toString()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
            // Each tap on the counter requests the purchase URL again. On success the URL opens in
            // the web view with mode 3. An HttpException shows a "try later" toast, and any other
            // error shows a network-error toast.
            viewModel.buyDiamondUrl.transformMain(this)
                .subscribe(
                    {
                        val direction =
                            WebviewFragmentDirections.actionGlobalWebviewFragment(
                                3,
                                it
                            )
                        findNavController().navigate(direction)
                    },
                    {
                        if (it is HttpException) {
                            toast("請稍候點擊")
                        } else {
                            toast("網路錯誤")
                        }
                    }
                )
        }
    }

    private fun selectTab(viewId: Int) {
        // Only TextView children count as tabs; other children are skipped. The matching tab is
        // marked selected, turned white on the rounded icon background, and its id is saved to
        // viewId. Every other tab is reset to black on the white button background. If no child
        // matches, every tab ends up deselected and viewId is left unchanged.
        requireView().findViewById<LinearLayout>(R.id.list_tabs_container).children.forEach {
            if (it is TextView) {
                if (it.id == viewId) {
                    this.viewId = viewId
                    it.isSelected = true
                    it.setTextColor(resources.getColor(R.color.white, null))
                    it.setBackgroundResource(R.drawable.background_icon_round_corner)
                } else {
                    it.isSelected = false
                    it.setTextColor(resources.getColor(R.color.black, null))
                    it.setBackgroundResource(R.drawable.background_white_round_button)
                }
            }
        }
    }
}
