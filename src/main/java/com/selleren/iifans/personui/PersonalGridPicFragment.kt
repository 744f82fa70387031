/*
 * Shows a member's posts in a three-column grid backed by a PostListViewModel scoped to the person
 * navigation graph. onAttach injects the view model factory, and setupUI builds the grid adapter.
 * getData reads the member and flag from the arguments, hands them to the view model and starts a
 * fetch. setupListener then observes the list, navigation and refreshing state, plus refresh
 * events from the activity-scoped MainViewModel. Because mainViewModel is lateinit and is only
 * assigned in getData, getData must run before setupListener.
 */
package com.selleren.iifans.personui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.GridPostAdapter
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.GridPostCell
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.getListener
import com.selleren.iifans.mainui.BaseFragment
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.MainViewModel
import com.selleren.iifans.viewmodels.PostListViewModel

import javax.inject.Inject

import timber.log.Timber

class PersonalGridPicFragment : BaseFragment() {



    /**
     * Filled in onAttach and used by both the nav-graph view model and the activity-scoped
     * MainViewModel lookups.
     */
    @Inject
    lateinit var viewModelFatory : ViewModelFactory

    private lateinit var adapter : GridPostAdapter
    companion object {
        /**
         * The keys stored here are read back in getData; the member travels as a Serializable.
         */
        fun newInstance(notMyself : Boolean,member : MemberApi.MemberUI) : PersonalGridPicFragment {
            return PersonalGridPicFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("notMyself",notMyself)
                    putSerializable("member",member)
                }
            }
        }
    }

    // Scoped to the person nested navigation graph
    override val viewModel : PostListViewModel by navGraphViewModels(R.id.person_nest_graph) {
        // The factory is only read on first access to viewModel, so that access must come after
        // the injection in onAttach.
        viewModelFatory
    }

    override fun onAttach(context: Context) {
        // The host must be a MainPageActivity or the cast below fails; injection has to happen
        // here, before anything touches viewModel.
        super.onAttach(context)
        (activity as MainPageActivity).mainPageComponent.inject(this)
    }

    override fun setupUI() {
        Timber.d("viewmodel :$viewModel")
        // Registers the two cell kinds the adapter can render and gives it the view model.
        adapter = GridPostAdapter(arrayOf(GridPostCell,LoadingCell),viewModel)
        view!!.findViewById<RecyclerView>(R.id.list_vertical).adapter = adapter
        // Grid of three items per row.
        view!!.findViewById<RecyclerView>(R.id.list_vertical).layoutManager = GridLayoutManager(context,3)

    }

    /**
     * Assigned in getData only when an activity is attached; setupListener reads it, so an unset
     * value throws there.
     */
    lateinit var mainViewModel :  MainViewModel
    override fun getData() {

        activity?.let {
            mainViewModel = ViewModelProvider(it, viewModelFatory).get(MainViewModel::class.java)
        }
        // Falls back to true when there are no arguments.
        var notMyself = arguments?.getBoolean("notMyself") ?: true
        Timber.d("not myself :$notMyself")
        // The non-nullable cast throws if the member argument is missing.
        var person = arguments?.getSerializable("member") as MemberApi.MemberUI
        Timber.d("person :$person")
        viewModel.setPerson(person,notMyself)
        val listener = getListener(OnUpdateListener::class.java)
        // Passes whatever OnUpdateListener getListener finds along with the fetch.
        viewModel.fetch(false,listener)

    }

    override fun setupListener() {
        setupScrolling(view!!.findViewById<RecyclerView>(R.id.list_vertical),viewModel)
        viewModel.dataDisplay.observe(viewLifecycleOwner, Observer<List<RecyclerItemInt>> {list->
            adapter.submitList(list)
            // An empty list shows the empty-state container with a no-posts hint; any other list
            // hides it.
            if(list.isEmpty()){
                view!!.findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_empty_hint).text = "尚未發貼文"
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
            }
        })



        // Observed with the fragment itself as owner, not viewLifecycleOwner; an event navigates
        // only when getContentIfNotHandled returns a destination.
        viewModel.navigation.observe(this, Observer<EventWrapper<NavigateDes>> { event ->
            event.getContentIfNotHandled()?.let { des ->
                when(des){
                    is NavigateDes.PersonalPost -> {
                        findNavController().navigate(des.navDir)
                    }
                    is NavigateDes.TicketDialog -> {
                        findNavController().navigate(des.navDir)

                    }
                }

            }
        })

        viewModel.isRefreshing().observe(viewLifecycleOwner, Observer<Boolean> {
            Timber.d("freshing .... $it")
            // Each time refreshing turns false, the OnUpdateListener, if one is found, is told to
            // refresh its info.
            if  (!it) {
                val listener = getListener(OnUpdateListener::class.java)
                Timber.d("listener :$listener")
                listener?.onRefreshInfo()
            }
        })

        // A refreshPost event carrying true makes the grid fetch again with true; false is
        // ignored.
        mainViewModel.refreshPost.observe(this, Observer<EventWrapper<Boolean>> {
            it.getContentIfNotHandled()?.let {
                if (it) {
                    viewModel.fetch(true)
                }
            }
        })
    }

}
