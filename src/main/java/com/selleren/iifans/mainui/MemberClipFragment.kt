/*
 * Shows a vertical list of clips for one ClipCategory, which newInstance stores in the fragment
 * arguments. setupUI builds the ClipAdapter and configures the RecyclerView. getData hands the
 * category to MemberClipViewModel and fetches. setupListener feeds each dataDisplay list into the
 * adapter, shows or hides an empty-state hint, performs navigation events and asks a parent
 * OnUpdateListener to refresh. The adapter is a lateinit field created in setupUI, so the
 * dataDisplay observer needs setupUI to have run before any list arrives. Tapping a clip result
 * opens the unlocker.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.ClipAdapter
import com.selleren.iifans.adapters.ClipDiffCallback
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.ClipCell
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.helpers.getListener
import com.selleren.iifans.helpers.showUnlocker
import com.selleren.iifans.helpers.tim.addItemDecoration
import com.selleren.iifans.personui.OnUpdateListener
import com.selleren.iifans.setting.ClipCategory
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.MemberClipViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MemberClipFragment : Hilt_MemberClipFragment(), AdapterListener {

    @Inject
    lateinit var viewModelFatory : ViewModelFactory
    /**
     * The viewModels delegate builds the view model through the injected factory on first access,
     * so the injected field must be set before viewModel is first read.
     */
    override val viewModel : MemberClipViewModel by viewModels { viewModelFatory }
    private lateinit var clipAdapter: ClipAdapter

    override fun setupUI() {
        // Registers ClipCell and LoadingCell as the row types, and passes this fragment as the
        // AdapterListener so row clicks arrive in listen.
        clipAdapter = ClipAdapter(
            arrayOf<Cell<RecyclerItemInt>>(ClipCell, LoadingCell),
            viewModel,
            this,
            false,
            ClipDiffCallback
        )

        with(requireView()) {
            findViewById<RecyclerView>(R.id.list_vertical).adapter = clipAdapter
            findViewById<RecyclerView>(R.id.list_vertical).layoutManager = LinearLayoutManager(this@MemberClipFragment.context)
            findViewById<RecyclerView>(R.id.list_vertical).addItemDecoration(R.drawable.normal_divider)
            (findViewById<RecyclerView>(R.id.list_vertical).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun getData() {
        // Without arguments, no category is set and fetch runs with whatever category the view
        // model already holds; the cast throws if the stored value is not a ClipCategory.
        arguments?.let{
            viewModel.categorySetting(it.getSerializable("clipCategory") as ClipCategory)
        }
        viewModel.fetch()
    }

    override fun setupListener() {

        viewModel.dataDisplay.observe( viewLifecycleOwner, Observer{
            clipAdapter.submitList(it)
            // An empty list fills the category hint and shows the empty container; any non-empty
            // list hides it again.
            if (it.isEmpty()) {
                emptyHint()
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
            }

        })

        // getContentIfNotHandled yields each event once, so a re-delivered event does not navigate
        // twice; only BrowseResource and PersonalMain navigate, and other destinations are
        // ignored.
        viewModel.navigation.observe( viewLifecycleOwner, Observer{ it.getContentIfNotHandled()?.let{

            when (it) {
                is NavigateDes.BrowseResource ->  findNavController().navigate(it.navDir )
                is NavigateDes.PersonalMain -> findNavController().navigate(it.navDir)
                else -> {}
            }
        }})

        setupScrolling(requireView().findViewById<RecyclerView>(R.id.list_vertical), viewModel)

        viewModel.isRefreshing.observe(viewLifecycleOwner) {isRefreshing ->

            if (isRefreshing) {
                // Only a true value triggers the refresh callback, and nothing happens when
                // getListener finds no OnUpdateListener.
                getListener(OnUpdateListener::class.java)?.onRefreshInfo()
            }
        }
    }

    private fun emptyHint() {
        requireView().findViewById<TextView>(R.id.tv_empty_hint).apply {
            // A Person category gets hint text only when isMe is true; other people and any
            // unmatched category get an empty string.
            text = when (viewModel.getCategory()) {
                is ClipCategory.Popular -> "尚未有內容"
                is ClipCategory.Subscribe -> "尚未有訂閱對象"
                is ClipCategory.Follow -> "尚未有追蹤對象"
                is ClipCategory.FollowWSubscribe -> "尚未有追蹤訂閱對象"
                is ClipCategory.Person -> if ((viewModel.getCategory() as ClipCategory.Person).isMe) "尚未發短片" else ""
                else -> ""
            }
        }
    }

    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
        // Only ClipResult.Result clicks act; reply is ignored, and null or other click types do
        // nothing.
        when (clickItem) {
            is ClipResult.Result -> showUnlocker(clickItem)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(clipCategory: ClipCategory) =
            MemberClipFragment().apply {
                arguments = Bundle().apply {
                    // Uses the same "clipCategory" key that getData reads, so the two must change
                    // together.
                    putSerializable("clipCategory", clipCategory)
                }
            }
    }
}
