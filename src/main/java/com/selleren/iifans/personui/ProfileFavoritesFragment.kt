/*
 * Shows the list that FavoritesViewModel emits through dataDisplay as a three-column grid, and
 * shows an empty-result panel when that list is empty. Clicks on BuyItemsUI items go back to the
 * view model's favoriteOrNot. The calls must run in order: getData assigns the view model, setupUI
 * passes it into the adapter, and setupListener feeds lists to that adapter. The view model's
 * navigation and message events are turned into NavController moves and toasts while the view is
 * alive.
 */
package com.selleren.iifans.personui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.selleren.iifans.viewmodels.FavoritesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileFavoritesFragment: Hilt_ProfileFavoritesFragment(), AdapterListener {

    /**
     * Creates the fragment with no arguments. All state comes from the view model.
     */
    companion object {
        @JvmStatic
        fun newInstance() = ProfileFavoritesFragment()
    }

    @Inject
    lateinit var viewModelFatory: ViewModelFactory

    /**
     * Set only by getData. setupUI and setupListener both read it, so they fail if called first.
     */
    override lateinit var viewModel: FavoritesViewModel

    /* recyclerview size is 3 column
     * allItems associate to gridAdapter
    */
    private lateinit var adapter: GridPostAdapter


    override fun getData() {
        // Scoping the provider to this fragment keeps one FavoritesViewModel across configuration
        // changes, and fetch is called on it each time getData runs.
        viewModel = ViewModelProvider(this, viewModelFatory)
                        .get(FavoritesViewModel::class.java)

        viewModel.fetch()
    }

    override fun setupUI() {
        // Registers the grid-item and loading cell types with the adapter.
        val allItems = arrayOf<Cell<RecyclerItemInt>>(GridItemCell, LoadingCell)
        adapter = GridPostAdapter(allItems, viewModel, this)
        with(requireView()) {
            findViewById<RecyclerView>(R.id.list_vertical).adapter = adapter
            // Each row holds three cells. Item change animations keep the RecyclerView default
            // here.
            findViewById<RecyclerView>(R.id.list_vertical).layoutManager = GridLayoutManager(this@ProfileFavoritesFragment.context, 3)
        }
    }

    override fun setupListener() {
        // Every new list replaces the adapter's content. The empty-result container is set to
        // VISIBLE for a zero-size list and to GONE otherwise.
        viewModel.dataDisplay.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            if (it.isEmpty())
                with(requireView()) { findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
                }
            else
                with(requireView()) { findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
                }
            })

        with(requireView()) {
            // Called after the observer above, with the same list view and view model.
            setupScrolling(findViewById<RecyclerView>(R.id.list_vertical), viewModel)
        }
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            val currentTag = it.getContentIfNotHandled()
            // Only a BrowseResource destination triggers navigation. Null and other values are
            // ignored.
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
            // Only a JustMessage shows a toast, using the message as given.
            when (popup) {
                is Info.JustMessage -> toast(this@ProfileFavoritesFragment, popup.message)
                else -> {}
            }
        })
    }

    /**
     * The reply argument is unused. Only BuyItemsUI clicks reach favoriteOrNot, and null or other
     * click types are dropped.
     */
    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
        when (clickItem) {
            is BuyItemsUI -> {
                viewModel.favoriteOrNot(clickItem)
            }
        }
    }


}
