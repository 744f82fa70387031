/*
 * Shows a vertical list of clips for one ClipCategory, which is passed in through the fragment
 * arguments and handed to a ClipListViewModel built by the injected factory. The view model's
 * dataDisplay LiveData feeds the adapter and toggles an empty-state panel, and its navigation
 * events move to other screens. A refresh signal is forwarded to an OnUpdateListener found through
 * getListener. After the first start, every later onStart marks the view model's data as outdated.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selleren.iifans.R
import com.selleren.iifans.adapters.ClipAdapter
import com.selleren.iifans.adapters.ClipDiffCallback
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.ClipCell
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.helpers.getListener
import com.selleren.iifans.helpers.tim.addItemDecoration
import com.selleren.iifans.personui.OnUpdateListener
import com.selleren.iifans.setting.ClipCategory
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.BaseViewModel
import com.selleren.iifans.viewmodels.ClipListViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ClipListFragment : Hilt_ClipListFragment() {

    companion object {
        /**
         * Stores the category as a Serializable under the key "clipCategory", which getData reads
         * back with a cast.
         */
        @JvmStatic
        fun newInstance(clipCategory: ClipCategory) =
                ClipListFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("clipCategory", clipCategory)
                    }
                }
    }

    /**
     * Must be injected before viewModel is first read, because the lazy viewModels delegate calls
     * this factory only at that point.
     */
    @Inject
    lateinit var viewModelFatory: ViewModelFactory

    override val viewModel: ClipListViewModel by
    viewModels(factoryProducer = { viewModelFatory })

    private lateinit var clipAdapter: ClipAdapter

    override fun setupUI() {
        // The adapter knows two cell kinds, clip rows and a loading row, and uses ClipDiffCallback
        // when submitList compares lists.
        clipAdapter = ClipAdapter(arrayOf<Cell<RecyclerItemInt>>(ClipCell, LoadingCell), viewModel, null, true, ClipDiffCallback)
        requireView().findViewById<RecyclerView>(R.id.list_vertical).apply {
            adapter = clipAdapter
            layoutManager = LinearLayoutManager(context)
            // Puts the normal_divider drawable between rows. The next line turns off change
            // animations so that items updated in place do not flash.
            addItemDecoration(R.drawable.normal_divider)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun getData() {
        arguments?.let {
            // Applies the category before fetch() is called; the cast throws if the stored value
            // is not a ClipCategory.
            viewModel.categorySetting(it.getSerializable("clipCategory") as ClipCategory)
        }
        // Runs even when there are no arguments, in which case no category is set here.
        viewModel.fetch()
    }

    override fun setupListener() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not stacked again on re-creation.
        viewModel.dataDisplay.observe(viewLifecycleOwner) {
            clipAdapter.submitList(it)
            when{
                it.isEmpty() ->{
                    // Sets the hint text before the empty container is made visible. An empty list
                    // therefore never shows a stale hint.
                    emptyHint()
                    requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
                }
                else ->{
                    requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
                }
            }
        }
        // Only BrowseResource and PersonalMain navigate; a null content or any other destination
        // is ignored.
        viewModel.navigation.observe(viewLifecycleOwner) { wrapper ->
            when (val destination = wrapper.getContentIfNotHandled()) {
                is NavigateDes.BrowseResource -> {
                    findNavController().navigate(destination.navDir)
                }
                is NavigateDes.PersonalMain -> {
                    findNavController().navigate(destination.navDir)
                }
                else -> {}
            }

        }
        // Hands the list to the base class scroll setup, with the view model cast to
        // BaseViewModel.
        requireView().findViewById<RecyclerView>(R.id.list_vertical).setupScrolling(viewModel as BaseViewModel)
        viewModel.isRefreshing.observe(viewLifecycleOwner){
            if(it){
                // If no OnUpdateListener is found, the safe call does nothing and the refresh is
                // not forwarded.
                getListener(OnUpdateListener::class.java)?.onRefreshInfo()
            }
        }
    }
    /**
     * Picks the hint from the view model's current category. For Person, text appears only when
     * isMe is true, and unknown categories get an empty string.
     */
    private fun emptyHint(){
        requireView().findViewById<TextView>(R.id.tv_empty_hint).text = when(val category = viewModel.getCategory()){
            is ClipCategory.FollowWSubscribe  -> "尚未有追蹤訂閱對象"
            is ClipCategory.Subscribe  -> "尚未有訂閱對象"
            is ClipCategory.Follow  -> "尚未有追蹤對象"
            is ClipCategory.Popular  -> "尚未有內容"
            is ClipCategory.Person -> {
                if(category.isMe) "尚未發短片" else ""
            }
            else -> ""
        }
    }
    /**
     * Belongs to this fragment instance, so a newly created fragment again skips its first start.
     */
    private var isInit = true
    // Skip the first start; later starts mark the data as outdated
    override fun onStart() {
        super.onStart()
        if(!isInit) viewModel.dataOutdated()
        isInit = false
    }
}
