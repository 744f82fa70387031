/*
 * Shows two member lists from a fragment-scoped DiscoverViewModel, each in its own
 * DiscoverGirlAdapter and RecyclerView, filled by LiveData observers set up once the view exists.
 * Data is fetched only when the hot list is still empty, so a recreated view reuses what the view
 * model already holds. In onStart the click streams of both adapters are merged into one
 * subscription that opens the tapped member's profile. The adapters are assigned in onViewCreated,
 * which the fragment lifecycle runs before onStart, so onStart can read them.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selleren.iifans.R
import com.selleren.iifans.adapters.DiscoverGirlAdapter
import com.selleren.iifans.helpers.transformPlain
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.viewmodels.DiscoverViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DiscoverGirlFragment: Hilt_DiscoverGirlFragment() {
    companion object {
        fun newInstance(): DiscoverGirlFragment {
            return DiscoverGirlFragment()
        }
    }

    /**
     * Scoped to this fragment, so the loaded lists outlive view recreation while the fragment
     * itself is kept.
     */
    private val viewModel: DiscoverViewModel by viewModels()
    /**
     * Assigned in onViewCreated and read in onStart and the observers; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterHot: DiscoverGirlAdapter
    private lateinit var adapterRecommend: DiscoverGirlAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_post_list2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.post_refresh_layout)
        // The layout contains a refresh container, but this screen keeps it disabled so pulling
        // down does nothing.
        swipeRefresh.isEnabled = false

        // Setup 熱門 list
        adapterHot = DiscoverGirlAdapter("熱門")
        requireView().findViewById<RecyclerView>(R.id.list_horizontal).adapter = adapterHot
        val linearLayoutManagerHot = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.list_horizontal).layoutManager =
            linearLayoutManagerHot
        requireView().findViewById<RecyclerView>(R.id.list_horizontal)
            .isNestedScrollingEnabled = false

        // Setup 推薦 list
        val linearLayoutManagerLike = LinearLayoutManager(context)
        adapterRecommend = DiscoverGirlAdapter("推薦")
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapterRecommend
        requireView().findViewById<RecyclerView>(R.id.list_vertical).layoutManager =
            linearLayoutManagerLike
        requireView().findViewById<RecyclerView>(R.id.list_vertical).isNestedScrollingEnabled = false

        // The check uses hotList only; recommendList is not looked at, and both null and an empty
        // list trigger the request.
        if(viewModel.hotList.value.isNullOrEmpty())
            viewModel.getHotRecommendGirls()

        // Setup Livedata observer
        viewModel.hotList.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter's whole list; observing with viewLifecycleOwner
            // drops the observer when the view is destroyed.
            adapterHot.hotGirlList = it
        }
        viewModel.recommendList.observe(viewLifecycleOwner) {
            adapterRecommend.hotGirlList = it
        }
    }

    override fun onStart() {
        super.onStart()
        // A click in either list flows through the same handler, and a new subscription is made
        // each time the fragment starts.
        adapterHot.getItemClick().mergeWith(adapterRecommend.getItemClick())
            .transformPlain(this)
            .subscribe { member ->
                // Clicking on oneself does not open a profile
                if (viewModel.myId == member.id) {
                    return@subscribe
                }
                // The global action is given true and the tapped member, so it works from this
                // nested tab without a local route.
                val directions = PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(true, member)
                findNavController().navigate(directions)
            }
    }
}
