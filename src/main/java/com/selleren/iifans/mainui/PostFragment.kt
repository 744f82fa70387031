/*
 * Shows the post feed in a vertical list and passes user actions on posts to MainPostViewModel.
 * setupUI builds the LinearAdapter and list, getData fetches only when nothing is displayed, and
 * setupListener observes the view model's list, navigation and action LiveData. Navigation and
 * action events arrive wrapped, and each is acted on only when getContentIfNotHandled yields
 * content. The click and manage callbacks forward to the view model, and follow, block, delete,
 * report and like outcomes come back as action events. postFetchedTime, set in onCreate, lets
 * onStart renew the feed after an hour away.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.LinearAdapter
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.PostItemCell
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.blocktoast
import com.selleren.iifans.helpers.checkBeforeFollow
import com.selleren.iifans.helpers.detailAction
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.IIAction
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.MainPostViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class PostFragment : Hilt_PostFragment(), OnPostsListClickListener, OnManagePostListener {

    /**
     * Assigned in setupUI, and it must be set before setupListener or updateUI touch it.
     */
    private lateinit var adapter: LinearAdapter
    /**
     * Elapsed-realtime milliseconds of the last fetch or renewal; it stays -1 until onCreate runs.
     */
    private var postFetchedTime: Long = -1

    override val viewModel: MainPostViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance(): PostFragment = PostFragment()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postFetchedTime = SystemClock.elapsedRealtime()
    }

    override fun setupUI() {
        val cells = arrayOf<Cell<RecyclerItemInt>>(PostItemCell, LoadingCell)

        adapter = LinearAdapter(cells, viewModel, this, true)
        requireView().findViewById<RecyclerView>(R.id.list_vertical).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapter
        (requireView().findViewById<RecyclerView>(R.id.list_vertical).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun getData() {
        // A list that is already loaded survives view recreation without a new request; only a
        // null or empty list triggers fetch.
        if (viewModel.dataDisplay.value == null || viewModel.dataDisplay.value.isNullOrEmpty())
            viewModel.fetch()
    }

    override fun setupListener() {
        viewModel.dataDisplay.observe(viewLifecycleOwner, Observer {
            Timber.e("submit list size:${it.size}")
            adapter.submitList(it)
        })

        // Navigation can also be posted from inside this fragment, as onHeadnNameClick does, so
        // every route passes through this one observer.
        viewModel.navigation.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.also { content ->
                when(content) {
                    is NavigateDes.PersonalMain ->  findNavController().navigate(content.navDir)
                    is NavigateDes.ChatRoom ->  findNavController().navigate(content.navDir)
                    is NavigateDes.FailNavigation -> toast(content.message)
                    else -> {}
                }
            }
        })

        viewModel.action.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.also { content ->
                when(content) {
                    is IIAction.FollowSuccess -> {
                        updateUI(content.member)
                    }
                    is IIAction.ErrorMessage -> {
                        toast(content.message)
                    }
                    is IIAction.BlockSuccess -> {
                        blocktoast(content.member)
                    }
                    is IIAction.DeletePost -> {
                        toast("此貼文將不再顯示！")
                    }
                    is IIAction.ReportPost -> {
                        toast("已通知管理人員！")
                    }
                    is IIAction.LikePost -> {
                        // A like redraws only the row at the position the view model reports.
                        adapter.notifyItemChanged(content.position)
                    }
                }
            }
        })

        setupScrollingWithPlayer(requireView().findViewById(R.id.list_vertical), viewModel)
        // A double tap on a post is handled the same way as pressing its like control.
        doubleTapListener(this::onLikeOrNotClick)
    }

    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
    }

    override fun onDetailClick(item: Post.Result) {
        // Tapping the detail area of your own post does nothing.
        if (viewModel.myId == item.member.id)
            return
        detailAction(item, this)
    }

    override fun onToFollowClick(member: MemberApi.MemberUI, toFollow: Boolean) {
        // The follow call is handed to checkBeforeFollow as a block, which decides whether it
        // runs.
        checkBeforeFollow(member, toFollow) {
            this.viewModel.toFollow(member, toFollow)
        }
    }

    /**
     * Redraws the rows around the first visible item whenever the given member wrote any post in
     * the list, so follow state refreshes on screen.
     */
    private fun updateUI(member: MemberApi.MemberUI) {
        val currentItem = requireView().findViewById<RecyclerView>(R.id.list_vertical).layoutManager as LinearLayoutManager
        val firstItemPosition = currentItem.findFirstVisibleItemPosition()
        val list = adapter.currentList
        for ((i, rii) in list.withIndex()) {
            if (rii is Post.Result && rii.member.id == member.id) {
                // The second argument is a count, not an end position. For example, with
                // firstItemPosition 10 and 50 items, the call is (7, 13), covering positions 7 to
                // 19. With firstItemPosition 1, it is (0, 4). The call repeats once for each
                // matching post.
                adapter.notifyItemRangeChanged(if (firstItemPosition < 3) 0 else firstItemPosition - 3, if ((firstItemPosition + 3) < list.size) firstItemPosition + 3 else list.size)
            }
        }
    }

    override fun onHeadnNameClick(item: MemberApi.MemberUI) {
        // Your own avatar or name opens nothing.
        if (viewModel.myId == item.id)
            return
        val directions = PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(true, item)
        // Posting to the view model's navigation LiveData lets the observer in setupListener
        // perform the navigation.
        viewModel.navigation.value = EventWrapper((NavigateDes.PersonalMain(directions)))
    }

    override fun onLikeOrNotClick(item: Post.Result, position: Int) {
        viewModel.likeOrNot(item, position)
    }

    override fun onBlock(member: MemberApi.MemberUI) {
        viewModel.toBlock(member)
    }

    override fun onFollow(member: MemberApi.MemberUI, toFollow: Boolean) {
        checkBeforeFollow(member, toFollow) {
            this.viewModel.toFollow(member, toFollow)
        }
    }

    override fun onDeletePost(post: Post.Result) {
        // Deleting goes through blockPost, and a DeletePost action then shows the toast.
        viewModel.blockPost(post)

    }

    override fun onReportPost(post: Post.Result, reason: String) {
        viewModel.reportPost(post, reason)
    }

    override fun onStart() {
        super.onStart()
        //if the page stay more than an hour, we renewal the posts
        val currentTime = SystemClock.elapsedRealtime()
        // 3600 × 1000 = 3,600,000 ms, which fits in Int before it widens to Long.
        val oneHour : Long = 3600*1000
        // elapsedRealtime keeps counting during deep sleep. For example, a fetch at 1,000,000 and
        // a start at 4,700,000 differ by 3,700,000, which is more than an hour, so the feed
        // renews.
        if (currentTime - postFetchedTime > oneHour ) {
            Timber.d("time to renewal post, might be staying in this page over an hour, ${currentTime - postFetchedTime} ")
            // Passing true requests a renewal even though data is already shown; getData only
            // fetches when the list is null or empty. The next hour counts from this renewal.
            postFetchedTime = currentTime
            viewModel.fetch(true)
        } else {
            Timber.d("not time to renew yet ")
        }
    }

    override fun onPause() {
        super.onPause()
        // Each pause emits true on the view model's subject.
        viewModel.getSubject().onNext(true)
    }

}
