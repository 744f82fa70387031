/*
 * Drives a search screen whose list, title and empty state come from SearchViewModel. onCreate
 * hands the navigation argument to the view model, setupUI builds the list adapter, and
 * setupListener forwards typed text to bindSearching, pushes each dataDisplay list into the
 * adapter and acts on navigation events. The adapter must already be created by setupUI before
 * dataDisplay delivers a list. goNextPage is true from onStop until the next onStart, and while it
 * is set neither searches nor the soft keyboard are triggered. viewState carries the list's
 * layout-manager state between onSaveInstanceState and a later onCreate.
 */
package com.selleren.iifans.mainui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.LinearAdapter
import com.selleren.iifans.adapters.NormalDiffCallback
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.domain.SearchCell
import com.selleren.iifans.domain.SearchResultCell
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.SearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

private const val TAG = "SearchFragment"

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(), AdapterListener {
    /**
     * Built lazily through the injected factory, so the first access must come after Hilt has
     * injected viewModelFatory.
     */
    override val viewModel by viewModels<SearchViewModel> { viewModelFatory }
    private val args: SearchFragmentArgs by navArgs()
    @Inject
    lateinit var viewModelFatory: ViewModelFactory
    private lateinit var adapter: LinearAdapter
    private var viewState: Parcelable? = null
    /**
     * Cleared in onStart and set in onStop, so it is true only while the fragment is stopped or
     * being restored before its next start.
     */
    private var goNextPage = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, so the view
        // model is always configured with the current argument.
        viewModel.searchSetting(args.search)
        // The bundle is read only when no state is already held in memory, so a fragment instance
        // that kept viewState keeps its own value over the saved one.
        if (savedInstanceState != null && viewState == null) {
            timber.log.Timber.d("savedInstanceState: $savedInstanceState")
            viewState = savedInstanceState.getParcelable("SearchFragment")

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_to_chat, container, false)
    }

    override fun onStart() {
        super.onStart()
        goNextPage = false
    }

    override fun onStop() {
        super.onStop()
        goNextPage = true
    }

    override fun getData() {
    }

    override fun setupUI() {

        // The boolean flag is true only when the search argument equals SEARCH_CHAT.
        adapter = LinearAdapter(arrayOf<Cell<RecyclerItemInt>>(SearchCell, SearchResultCell, LoadingCell), viewModel, this, args.search == IIConfigValue.SEARCH_CHAT, NormalDiffCallback)

        requireView().findViewById<RecyclerView>(R.id.search_list).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.search_list).adapter = adapter


        requireView().findViewById<TextView>(R.id.main_text_for_name).text = viewModel.getTiTle()

        // The keyboard is requested only when the view is built while goNextPage is false, not on
        // the rebuild that follows a return from another page.
        if (goNextPage.not()) {
            val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(requireView().findViewById<EditText>(R.id.query_edit_text), 0)
        }
    }

    override fun setupListener() {
        val editText = requireView().findViewById<RecyclerView>(R.id.search_list)
        setupScrolling(editText, viewModel)
        requireView().findViewById<EditText>(R.id.query_edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text changes that arrive while goNextPage is still true are not sent as
                // searches.
                if (goNextPage.not()) viewModel.bindSearching(s.toString())
            }
        })
        viewModel.dataDisplay.observe(viewLifecycleOwner) {
            timber.log.Timber.d("list size :${it.size}")
            adapter.submitList(it)
            // An empty list shows the empty panel. The hint depends on lastSearch: with no query
            // it shows the no_content_for_now string, otherwise the fixed keyword-mismatch text.
            if (it.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_empty_hint).text = if (viewModel.lastSearch.isEmpty()) getString(R.string.no_content_for_now) else "沒有對象符合關鍵字唷"
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
            }
        }


        viewModel.navigation.observe(viewLifecycleOwner) { res ->
            res.getContentIfNotHandled()?.let {
                when (it) {
                    is NavigateDes.PersonalMain -> {
                        findNavController().navigate(it.navDir)
                    }

                    is NavigateDes.ChatRoom -> {
                        findNavController().navigate(it.navDir)

                    }

                    is NavigateDes.FailNavigation -> {
                        // This undoes the progress bar that listen shows on an item click.
                        hideProgress()
                        toast(this, it.message)
                    }
                    else -> {}
                }
            }
        }




        requireView().findViewById<ImageView>(R.id.iv_left_icon).apply {
            setImageResource(R.drawable.ic_back_arrow)
            setOnClickListener {
                findNavController().navigateUp()
            }
        }
        // The point balance is displayed as its toString form.
        viewModel.bindMyPoint().observe(viewLifecycleOwner) { data ->
            requireView().findViewById<TextView>(R.id.tv_diamond_property)?.text = data.toString()

        }



        requireView().findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
            // On success the webview opens with the returned URL. An HttpException shows one toast
            // and any other error shows the other.
            viewModel.buyDiamondUrl.transformMain(this).subscribe({
                findNavController().navigate(WebviewFragmentDirections.actionGlobalWebviewFragment(3, it))

            },{
                when (it) {
                    is HttpException -> {

                        toast(this, "請稍候點擊")
                    }
                    else -> {
                        toast(this, "網路錯誤")

                    }
                }

            } )
        }
    }


    /**
     * Every click shows the progress bar, whatever clickItem and reply are, because the when has
     * only an else branch.
     */
    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
        when (clickItem) {
          else -> {
              showProgress()
            }
        }
    }

    private fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar_search)?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar_search)?.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        timber.log.Timber.d("onSaveInstanceState:called")
        // the view may already be destroyed while the fragment sits on the back stack
        viewState = view?.findViewById<RecyclerView>(R.id.search_list)?.layoutManager?.onSaveInstanceState()
        // This key must match the one read in onCreate. The value stored is null when the view is
        // already gone.
        outState.putParcelable("SearchFragment", viewState)
        super.onSaveInstanceState(outState)
    }
}
