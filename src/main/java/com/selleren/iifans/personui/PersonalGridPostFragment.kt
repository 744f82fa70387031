/*
 * Shows a person's posts as a three-column grid, driven by a PostListViewModel scoped to the
 * person navigation graph. newInstance packs the person and a notMyself flag into the arguments,
 * and onViewCreated reads them back in getData, hands them to the view model and asks it to fetch.
 * The view model's list feeds the adapter and toggles an empty-state panel. Its navigation events
 * open the post or ticket screens, and the end of each refresh is reported to an OnUpdateListener.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.GridPostAdapter
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.GridPostCell
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.helpers.getListener
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.PostListViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class PersonalGridPostFragment : Hilt_PersonalGridPostFragment() {
    /**
     * Built in setupUI; the dataDisplay observer in setupListener submits into it, so setupUI must
     * have run before that observer first fires.
     */
    private lateinit var adapter: GridPostAdapter

    @Inject
    lateinit var viewModelFatory: ViewModelFactory

    // Shared with the other fragments of the person navigation graph
    override val viewModel: PostListViewModel by navGraphViewModels(R.id.person_nest_graph) { viewModelFatory }

    override fun setupUI() {
        // The adapter can render both grid post cells and loading cells, and it is given the view
        // model itself.
        adapter = GridPostAdapter(arrayOf(GridPostCell, LoadingCell), viewModel)
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapter
        // Three columns per row.
        requireView().findViewById<RecyclerView>(R.id.list_vertical).layoutManager = GridLayoutManager(context, 3)
    }

    override fun getData() {
        // Missing arguments or a missing key count as viewing someone else, so the default is
        // true.
        val notMyself = arguments?.getBoolean("notMyself") ?: true
        Timber.d("not myself :$notMyself")
        // The cast is to a non-null type, so missing arguments or a missing "member" entry throw
        // here.
        val person = arguments?.getSerializable("member") as MemberApi.MemberUI
        Timber.d("person :$person")
        // The person and the flag are passed to the view model before the fetch is requested.
        viewModel.setPerson(person, notMyself)
        viewModel.fetch(false)
    }

    override fun setupListener() {
        setupScrolling(requireView().findViewById<RecyclerView>(R.id.list_vertical), viewModel)

        // An empty list shows the empty-result container with its hint text, and any non-empty
        // list hides it again.
        viewModel.dataDisplay.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            if (it.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_empty_hint).text = "尚未發貼文"
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
            }
        })

        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            // An event is acted on only when getContentIfNotHandled returns it.
            it.getContentIfNotHandled()?.let {
                try {
                    when (it) {
                        is NavigateDes.PersonalPost -> {
                            it.navDir
                            findNavController().navigate(it.navDir)
                        }
                        is NavigateDes.TicketDialog -> {
                            findNavController().navigate(it.navDir)
                        }
                        else -> {}
                    }
                } catch (e: IllegalArgumentException) {
                    Timber.e(e)
                }
            }
        })

        viewModel.isRefreshing.observe(viewLifecycleOwner, Observer {
            // Runs each time isRefreshing emits false; the listener is called only when
            // getListener finds one.
            if (!it) {
                getListener(OnUpdateListener::class.java)?.onRefreshInfo()
            }
        })

    }

    companion object {
        /**
         * The keys written here must match the keys that getData reads.
         */
        fun newInstance(notMyself: Boolean, member: MemberApi.MemberUI) =
            PersonalGridPostFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("notMyself", notMyself)
                    putSerializable("member", member)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
    }

    /**
     * Left empty, because loading starts from getData in onViewCreated.
     */
    override fun initData() {
    }

}
