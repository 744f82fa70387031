/*
 * Shows one member's posts in a scrolling list with a back arrow, the member's name, a block-state
 * label and a diamond balance, all driven by a PostListViewModel shared across the
 * person_nest_graph navigation graph. setupUI builds the adapter and the list, and setupListener
 * then observes the view model's list data, one-shot actions and navigation events. Both depend on
 * postAdapter, so setupUI must run before setupListener. The user's clicks on posts and members
 * come back through the two listener interfaces and are forwarded to the view model. Results come
 * back as actions that show toasts or refresh rows.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.LinearAdapter
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.databinding.RecyclerviewWithToolbarBinding
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.PostItemCell
import com.selleren.iifans.helpers.blocktoast
import com.selleren.iifans.helpers.checkBeforeFollow
import com.selleren.iifans.helpers.detailAction
import com.selleren.iifans.helpers.detailActionMyself
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.mainui.OnManagePostListener
import com.selleren.iifans.mainui.OnPostsListClickListener
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.setting.IIAction
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.PostListViewModel
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.HttpException

@AndroidEntryPoint
class PersonalPostFragment : Hilt_PersonalPostFragment(), OnPostsListClickListener, OnManagePostListener {

    /**
     * Because it is scoped to the navigation graph, this instance survives leaving this fragment
     * and is shared with any other destination in person_nest_graph.
     */
    override val viewModel: PostListViewModel by navGraphViewModels(R.id.person_nest_graph)
    /**
     * Set to false after the first list emission, so the jump to args.position happens once and
     * later updates keep the user's scroll position.
     */
    private var isInit = true
    /**
     * notMyself selects the adapter mode, the delete message and the detail action; position is
     * the item to scroll to on first display.
     */
    val args: PersonalPostFragmentArgs by navArgs()

    /**
     * Assigned in setupUI; setupListener and changeBlockState use it, so calling either earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var postAdapter: LinearAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout gets the view model and the view lifecycle owner so its LiveData bindings
        // update only while the view exists.
        val dataBinding = DataBindingUtil.inflate<RecyclerviewWithToolbarBinding>(
                inflater, R.layout.recyclerview_with_toolbar, container, false
        )
        dataBinding.apply {
            viewModel = this@PersonalPostFragment.viewModel
            lifecycleOwner = this@PersonalPostFragment.viewLifecycleOwner
        }
        return dataBinding.root
    }

    override fun initData() = Unit

    override fun getData() {}

    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {}

    override fun onPause() {
        super.onPause()
        // Each pause pushes true into the view model's subject, so its subscribers are told every
        // time the screen goes to the background.
        viewModel.subject.onNext(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
    }

    override fun setupUI() {
        requireView().findViewById<ImageView>(R.id.iv_left_icon).apply {
            setImageResource(R.drawable.ic_back_arrow)
            setOnClickListener { findNavController().navigateUp() }
        }

        val medianTextForName = requireView().findViewById<TextView>(R.id.main_text_for_name)
        medianTextForName.text = viewModel.getPersonName()
        // Each emission for this member updates the block label and rebinds the whole list.
        viewModel.memberData(viewModel.memberId()).observe(viewLifecycleOwner) {
            changeBlockState(it.isBlock)
        }

        // The adapter draws post and loading cells and gets this fragment as its click listener.
        // notMyself tells it whose posts these are.
        postAdapter = LinearAdapter(
                arrayOf<Cell<RecyclerItemInt>>(PostItemCell, LoadingCell), viewModel, this, args.notMyself
        )

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
                        R.id.list_vertical
                )
                .apply {
                    layoutManager = LinearLayoutManager(this@PersonalPostFragment.context)
                    adapter = postAdapter
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                }
    }

    override fun setupListener() {
        viewModel.dataDisplay.observe(viewLifecycleOwner) { t ->
            postAdapter.submitList(t)
            // Only the first emission scrolls. For args.position = 5 the list waits for its first
            // layout and then shows item 5; later emissions only resubmit the list.
            if (isInit) {
                isInit = false
                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
                                R.id.list_vertical
                        )
                        .apply {
                            // If scrollToPosition ran before layout it could have no effect, so
                            // the call is deferred until the RecyclerView has been measured.
                            doOnLayout {
                                scrollToPosition(args.position)
                            }
                        }
            }
        }
        viewModel.action.observe(viewLifecycleOwner) {
            // getContentIfNotHandled gives each event one consumer. An already-handled event
            // yields null, which falls to the empty else branch.
            when (val content = it.getContentIfNotHandled()) {
                is IIAction.BlockSuccess -> {
                    blocktoast(content.member)
                }
                is IIAction.ErrorMessage -> {
                    toast(content.message)
                }
                is IIAction.DeletePost -> {
                    // The toast text depends on whether the posts belong to another member.
                    if (args.notMyself) {
                        toast("此貼文將不再顯示！")
                    } else {
                        toast("刪除成功")
                    }

                }
                is IIAction.ReportPost -> {
                    toast("已通知管理人員！")
                }
                is IIAction.FollowSuccess -> {
                }
                is IIAction.LikePost -> {
                    // Only the liked row is rebound, at the position that likeOrNot received.
                    postAdapter.notifyItemChanged(content.position)
                }
                else -> {
                }
            }
        }

        // Player logic and double tap listener
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_vertical)
                .setupScrollingWithPlayer(viewModel)

        // A double tap goes through the same path as the like button, onLikeOrNotClick.
        doubleTapListener(::onLikeOrNotClick)

        viewModel.navigation.observe(viewLifecycleOwner) {
            when (val content = it.getContentIfNotHandled()) {
                is NavigateDes.TicketDialog -> {
                    findNavController().navigate(content.navDir)
                }
                is NavigateDes.ChatRoom -> {
                    findNavController().navigate(content.navDir)
                }
                is NavigateDes.FailNavigation -> {
                    toast(content.message)
                }
                else -> {
                }
            }
        }

        // Uses view?. so an emission that arrives without a view skips the update instead of
        // throwing.
        viewModel.bindMyPoint().observe(viewLifecycleOwner) {
            view?.findViewById<TextView>(R.id.tv_diamond_property)?.text = it.toString()
        }
        requireView().findViewById<TextView>(R.id.tv_diamond_property).apply {
            setOnClickListener {
                // Each tap fetches a fresh URL via transformMain. On success it opens the web view
                // with mode 3 and that URL. An HttpException and any other error show different
                // toasts.
                viewModel.buyDiamondUrl.transformMain(this@PersonalPostFragment).subscribe(
                        { url ->
                            val action =
                                    WebviewFragmentDirections.actionGlobalWebviewFragment(
                                            3, url
                                    )
                            findNavController().navigate(action)
                        },
                        { throwable ->
                            if (throwable is HttpException) {
                                this@PersonalPostFragment.toast("請稍候點擊")
                            } else {
                                this@PersonalPostFragment.toast("網路錯誤")
                            }
                        }
                )
            }
        }
    }

    /**
     * VISIBLE shows the label when blocked. GONE also removes the space it takes, so the layout
     * closes up otherwise.
     */
    fun changeBlockState(block: Boolean) {
        if (block) {
            requireView().findViewById<TextView>(R.id.person_block_state).visibility =
                    View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.person_block_state).visibility = View.GONE
        }
        // Rebinds every row so that visible cells are redrawn after a block change.
        postAdapter.notifyDataSetChanged()
    }

    override fun onHeadnNameClick(item: MemberApi.MemberUI) {
    }

    override fun onToFollowClick(member: MemberApi.MemberUI, toFollow: Boolean) {
        // viewModel.toFollow runs only if checkBeforeFollow invokes the lambda.
        checkBeforeFollow(member, toFollow) {
            viewModel.toFollow(member, toFollow)
        }
    }

    override fun onLikeOrNotClick(item: Post.Result, position: Int) {
        viewModel.likeOrNot(item, position)
    }

    override fun onBlock(member: MemberApi.MemberUI) {
        viewModel.blockOrNot(member)
    }

    /**
     * Same flow as onToFollowClick, for the listener interface's follow callback.
     */
    override fun onFollow(member: MemberApi.MemberUI, toFollow: Boolean) {
        checkBeforeFollow(member, toFollow) {
            viewModel.toFollow(member, toFollow)
        }
    }

    override fun onDeletePost(post: Post.Result) {
        viewModel.deletePost(post)
    }

    override fun onReportPost(post: Post.Result, reason: String) {
        viewModel.reportPost(post, reason)
    }

    override fun onDetailClick(item: Post.Result) {
        // Another member's post opens detailAction; the user's own post opens detailActionMyself.
        when(args.notMyself){
            true -> this.detailAction(item,this)
            false -> this.detailActionMyself(item,this)
        }
    }
}
