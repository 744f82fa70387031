package com.selleren.iifans.personui

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.mainui.VideoPlayableFragment
import com.selleren.iifans.viewmodels.PostListViewModel

/**
 * Post list with its own toolbar layout (the subclass inflates it); paging, player pausing and
 * double tap come from VideoPlayableFragment. initData runs once, when the fragment is created.
 */
abstract class ToolBarFragment : VideoPlayableFragment() {

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * setupScrollingWithPlayer called on the list itself; a drag also pauses the rows' players
     * through the post list's subject, which every post row listens to.
     */
    fun RecyclerView.setupScrollingWithPlayer(viewModel: PostListViewModel) {
        setupScrollingWithPlayer(this, viewModel)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    viewModel.subject.onNext(true)
                }
            }
        })
    }
}
