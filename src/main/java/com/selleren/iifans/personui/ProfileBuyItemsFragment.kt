/*
 * Shows the list that FavoritesViewModel... no, BuyItemsViewModel emits through dataDisplay as a
 * three-column grid with an empty-result panel, and hands clicks on BuyItemsUI items back to that
 * view model's favoriteOrNot. getData creates the view model and calls fetch; setupUI builds the
 * adapter from that view model, so it must run after getData; setupListener submits lists to the
 * adapter, so it must run after setupUI. All observers are bound to viewLifecycleOwner, so they
 * stop when the fragment's view is destroyed. Navigation and message events from the view model
 * become NavController moves and toasts.
 */
package com.selleren.iifans.personui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.GridPostAdapter
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.GridItemCell
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.BuyItemsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * An fragment to show BuyItems.
*/
@AndroidEntryPoint
class ProfileBuyItemsFragment: Hilt_ProfileBuyItemsFragment(), AdapterListener {

    /**
     * Takes no arguments, so the fragment carries no bundle state and depends only on its view
     * model.
     */
    companion object {
        @JvmStatic
        fun newInstance() = ProfileBuyItemsFragment()
    }

    @Inject
    lateinit var viewModelFatory: ViewModelFactory

    /**
     * Assigned only in getData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: BuyItemsViewModel

    /* recyclerview size is 3 column
     * allItems associate to gridAdapter
    */
    private lateinit var adapter: GridPostAdapter

    override fun getData() {
        // The provider is scoped to this fragment, so a recreated fragment gets the existing
        // BuyItemsViewModel, and fetch runs again on it.
        viewModel = ViewModelProvider(this, viewModelFatory)
                        .get(BuyItemsViewModel::class.java)

        viewModel.fetch()
    }

    override fun setupUI() {
        // The adapter is given both the grid-item and the loading cell types.
        val allItems = arrayOf<Cell<RecyclerItemInt>>(GridItemCell, LoadingCell)
        adapter = GridPostAdapter(allItems, viewModel, this)
        // Turning off change animations makes an item that is updated in place rebind without a
        // crossfade.
        with(requireView()) {
            findViewById<RecyclerView>(R.id.list_vertical).adapter = adapter
            findViewById<RecyclerView>(R.id.list_vertical).layoutManager = GridLayoutManager(this@ProfileBuyItemsFragment.context, 3)
            (findViewById<RecyclerView>(R.id.list_vertical).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun setupListener() {
        // Each emission replaces the adapter's list. The empty-result panel is shown only when the
        // list has zero items and is hidden otherwise.
        viewModel.dataDisplay.observe(viewLifecycleOwner, Observer {
            // Logs the list size at error level on every emission.
            Timber.e("list size:${it.size}")
            adapter.submitList(it)
            if (it.isEmpty())
                with(requireView()) { findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
                }
                else
                with(requireView()) { findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
                }

            })
        with(requireView()) {
            setupScrolling(findViewById<RecyclerView>(R.id.list_vertical), viewModel)
        }
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            val currentTag = it.getContentIfNotHandled()
            // Only BrowseResource values navigate. Any other value, including null, falls to the
            // empty branch.
            when (currentTag) {
                is NavigateDes.BrowseResource -> {
                    findNavController()
                        .navigate(currentTag.navDir)
                }
                else -> {}
            }
        })

        viewModel.moreInfo.observe(viewLifecycleOwner, Observer {
            val popup = it.getContentIfNotHandled()
            // Only Info.JustMessage produces a toast. Every other value is ignored.
            when (popup) {
                is Info.JustMessage -> toast(this@ProfileBuyItemsFragment, popup.message)
                else -> {}
            }
        })
    }

    /**
     * The reply flag is never read. Null clicks and click types other than BuyItemsUI do nothing.
     */
    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
        when (clickItem) {
            is BuyItemsUI -> viewModel.favoriteOrNot(clickItem)
        }
    }
}
