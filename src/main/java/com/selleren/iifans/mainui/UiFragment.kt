package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.databinding.RecyclerviewCanRefreshBinding
import com.selleren.iifans.viewmodels.BaseViewModel

/**
 * Base of the paged list screens (search, clip lists, member clips). getData runs in onCreate, so
 * a recreated view reuses what the view model already holds; setupUI and setupListener run once
 * the view exists. The default layout (list_vertical, empty_result_container, tv_empty_hint)
 * pulls to refresh through viewModel.fetch(true).
 */
abstract class UiFragment<VM : BaseViewModel> : Fragment() {

    abstract val viewModel: VM

    abstract fun setupUI()

    abstract fun getData()

    abstract fun setupListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData()
    }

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
        setupListener()
    }

    /**
     * Reports the last visible row to the view model while scrolling down; viewBottomPosition
     * then fetches the next page when few items are left below it.
     */
    fun setupScrolling(recyclerView: RecyclerView, viewModel: BaseViewModel) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy <= 0) return
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    viewModel.viewBottomPosition = it.findLastVisibleItemPosition()
                }
            }
        })
    }

    @JvmName("setupScrollingOf")
    fun RecyclerView.setupScrolling(viewModel: BaseViewModel) = setupScrolling(this, viewModel)
}
