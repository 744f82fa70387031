package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.databinding.RecyclerviewCanRefreshBinding
import com.selleren.iifans.domain.Post
import com.selleren.iifans.viewmodels.BaseViewModel
import com.selleren.iifans.viewmodels.MainPostViewModel

/**
 * Base of the post feed whose rows play video. setupUI, getData and setupListener run each time
 * the view is created; the layout (list_vertical) pulls to refresh through viewModel.fetch(true).
 */
abstract class VideoPlayableFragment : Fragment(), AdapterListener {

    abstract val viewModel: BaseViewModel

    abstract fun setupUI()

    abstract fun getData()

    abstract fun setupListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<RecyclerviewCanRefreshBinding>(
            inflater, R.layout.recyclerview_can_refresh, container, false
        )
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        getData()
        setupListener()
    }

    /**
     * Pages like a plain list (the last visible row goes to viewBottomPosition while scrolling
     * down); a drag also pauses the rows' players through the feed's subject, which every post row
     * listens to.
     */
    fun setupScrollingWithPlayer(recyclerView: RecyclerView, viewModel: BaseViewModel) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy <= 0) return
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    viewModel.viewBottomPosition = it.findLastVisibleItemPosition()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    (viewModel as? MainPostViewModel)?.getSubject()?.onNext(true)
                }
            }
        })
    }

    /**
     * A double tap on a post row of list_vertical hands that post and its position to onDoubleTap.
     */
    fun doubleTapListener(onDoubleTap: (Post.Result, Int) -> Unit) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list_vertical)
        val detector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
                val position = recyclerView.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) return false
                val item = (recyclerView.adapter as? ListAdapter<*, *>)?.currentList?.getOrNull(position)
                if (item is Post.Result) {
                    onDoubleTap(item, position)
                    return true
                }
                return false
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }
        })
    }
}
