/*
 * Shows a full-width, bottom-anchored dialog listing the members who unlocked a clip, with paging
 * on scroll, a route to a member's page and a route into a chat thread. newInstance stores the
 * clip in the arguments. onAttach injects the factory before onCreate builds the activity-scoped
 * MainViewModel, and onActivityCreated then runs init. init caps the list height, binds the
 * adapter to the LiveData from ClipViewModel.displayUnlockers and wires the observers. The paging
 * flags isMoreData and isLoadingMore are shared by the list observer, which clears them, and the
 * scroll listener, which sets them.
 */
package com.selleren.iifans.media

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.GoChatListener
import com.selleren.iifans.adapters.UnlockerAdapter
import com.selleren.iifans.adapters.UnlockerCell
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.LoadingCell2
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.setting.ChatState
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.ClipViewModel
import com.selleren.iifans.viewmodels.MainViewModel
import com.selleren.iifans.widget.RecyclerDivider
import javax.inject.Inject
import timber.log.Timber

/**
 * Bundle key for the clip passed to newInstance and read back in init.
 */
private const val ITEM = "item"

class UnlockerDialog : DialogFragment(), GoChatListener {
    companion object {
        fun newInstance(item: ClipResult.Result) =
            UnlockerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ITEM, item)
                }
            }
    }


    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Fragment-scoped and created lazily on first use in init, which happens after onAttach has
     * injected viewModelFactory.
     */
    private val viewModel: ClipViewModel by viewModels { viewModelFactory }

    private lateinit var mainviewModel: MainViewModel

    /**
     * View passed to goChat, kept so the thread-result observer can set it enabled again.
     */
    private var viewTemp: View?=null
    /**
     * Cleared once an emission brings no new rows; after that, scrolling no longer requests pages.
     */
    private var isMoreData = true
    /**
     * Set while a page request is pending so repeated bottom-of-list scroll events request only
     * one page.
     */
    private var isLoadingMore = false

    /**
     * Injection must happen here, before onCreate, because onCreate reads the lateinit
     * viewModelFactory.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainPageActivity).mainPageComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        activity?.let {
          // Scoped to the hosting activity rather than this dialog, so threadAction is observed on
          // the activity's instance.
          mainviewModel = ViewModelProvider(it,viewModelFactory)[MainViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.recyclerview_with_header, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
        }
        // Height wraps the content; the max height set in setListMaxHeight keeps a long list from
        // growing past the screen.
        dialog?.window?.let { it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    }


    private fun init() {
        setListMaxHeight()
        (arguments?.getSerializable(ITEM) as? ClipResult.Result)?.let {item->
            requireView().findViewById<TextView>(R.id.tv_title).text = item.description
            requireView().findViewById<TextView>(R.id.tv_subtitle).text = "解鎖會員列表"
            // The true flag is passed only on this first request; the scroll listener calls
            // without it and ignores the return value, so pages reach the list only through this
            // LiveData's observer.
            val vmLiveData = viewModel.displayUnlockers(item.id,true)
            val adapter = UnlockerAdapter(arrayOf<Cell>(UnlockerCell, LoadingCell2), this,viewModel)
            vmLiveData.observe(this, Observer {
                // Stops paging once an emission has the same size as the list currently shown,
                // not counting the loading row appended on scroll.
                isLoadingMore = false
                // Example: 20 members are shown plus a loading row, and the emission has 20 items,
                // so the filtered count matches and paging stops. A first emission of 0 items also
                // stops it, because currentList starts empty.
                if (it.size == adapter.currentList.count { cell -> cell != LoadingItemInt }){
                    isMoreData = false
                }
                adapter.submitList(it)
            })
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_with_header).apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(requireContext())
                ResourcesCompat.getDrawable(this@UnlockerDialog.resources, R.drawable.recycler_divider, null)?.let {
                    addItemDecoration(RecyclerDivider(it))
                }
                addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener(){
                    override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Reached the bottom: show a loading row and request the next page
                        if (!recyclerView.canScrollVertically(1) && isMoreData && !isLoadingMore){
                            isLoadingMore = true
                            // currentList is read-only; building a new list with + gives
                            // submitList a different instance, so the loading row is diffed in.
                            val list = adapter.currentList
                            adapter.submitList(list + listOf(LoadingItemInt))
                            viewModel.displayUnlockers(item.id)
                        }
                    }
                })
            }
            requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dialog?.dismiss()
            }
            viewModel.navigation.observe(this, Observer {
                // A null from getContentIfNotHandled skips the emission, so a destination already
                // handled is not navigated to again.
                it.getContentIfNotHandled()?.let { destination ->
                    when(destination){
                        is NavigateDes.PersonalMain -> {
                            findNavController().navigate(destination.navDir)
                        }
                    }
                }
            })
            mainviewModel.threadAction.observe(this, Observer {
                it.getContentIfNotHandled()?.let { state ->
                    when(state){
                        is ChatState.GoChat -> {
                            viewTemp?.isEnabled = true
                            findNavController().navigate(state.navDir)
                        }
                        is ChatState.Error -> {
                            // On error the tapped view is re-enabled without navigating.
                            viewTemp?.isEnabled =true
                        }
                    }
                }
            })
        }

    }

    // Limits the list height to the screen space below the subtitle
    private fun setListMaxHeight() {
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_with_header).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removed on the first call so the height is computed once, not on every later
                // layout pass.
                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_with_header)
                    .viewTreeObserver
                    .removeOnGlobalLayoutListener(this)

                val offset = requireView().findViewById<TextView>(R.id.tv_subtitle).y + requireView().findViewById<TextView>(
                    R.id.tv_subtitle).height
                Timber.d("offset :$offset")
                val displayMatric = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(displayMatric)
                val screenheight = displayMatric.heightPixels

                Timber.d("screenheight:$screenheight")
                val layoutParam = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_with_header).layoutParams as ConstraintLayout.LayoutParams
                // Example: subtitle y 150 and height 50 give an offset of 200; with a 2000 px
                // screen and a 60 px status bar, the list max height is 1740.
                layoutParam.matchConstraintMaxHeight = screenheight - offset.toInt() - statusBarHeight()
            }
        })
    }

    fun statusBarHeight(): Int {
        val rect = Rect()
        // The top of the visible frame is used as the status bar height; if there is no activity,
        // the Rect stays zero and 0 is returned.
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        val top = rect.top
        Timber.d("statusBarHeight:$top")
        return top
    }

    override fun goChat(member: MemberApi.MemberUI, view: View) {
        // The view is stored so that the ChatState.GoChat or ChatState.Error observer in init can
        // set it enabled again.
        mainviewModel.getUserThread(member.id,member,901,requireContext())
        viewTemp = view
    }


}
