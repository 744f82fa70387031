/*
 * Builds the home screen: a two-page ViewPager2 with tabs, a search icon, and a diamond balance
 * that opens a purchase web page. onCreate needs a host activity, from which it takes the
 * activity-scoped MainViewModel through the injected factory. It then hands a member passed in the
 * arguments to both that and the fragment's own HomeViewModel. It also calls
 * MainPageActivity.navigate when the "push" flag is set. onViewCreated wires the pager, its tab
 * titles, the click handlers and an observer that keeps the balance text current.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.selleren.iifans.R
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.viewmodels.HomeViewModel
import com.selleren.iifans.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import retrofit2.HttpException

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    /**
     * Used only in onCreate to obtain MainViewModel with the activity as owner, so the activity
     * and any other fragment using the same owner share one instance.
     */
    @Inject
    lateinit var viewModelFatory: ViewModelFactory
    private val viewModel: HomeViewModel by viewModels()
    private lateinit var mainViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            val temp = ViewModelProvider(this, viewModelFatory).get(MainViewModel::class.java)
                ?: throw Exception("Invalid Activity")
            mainViewModel = temp
            // Store the member object which is needed by later function
            arguments?.getSerializable("member")
                ?.let { it as? MemberApi.MemberUI }
                ?.let {
                    viewModel.initConfiguration(it)
                    mainViewModel.initConfiguration(it)
                }

            // A missing "push" argument reads as false, and any host other than MainPageActivity
            // never triggers navigate.
            if (this is MainPageActivity && arguments?.getBoolean("push") == true) {
                this.navigate()
            }

        } ?: throw Exception("Invalid Activity")
    }

    inner class ChildFragmentPageAdapter(fm: Fragment) :
        FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            // Must match the number of titles given to setTabWithViewpager below.
            return 2
        }

        override fun createFragment(position: Int): Fragment {

            // Position 1 is the discover page; 0, and any other value, gives the post feed.
            return when (position) {//position ist zero based
                1 -> DiscoverGirlFragment.newInstance()
                else -> PostFragment.newInstance()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = ChildFragmentPageAdapter(this)
        // Titles follow page order: the first belongs to PostFragment, the second to
        // DiscoverGirlFragment.
        setTabWithViewpager(requireView().findViewById(R.id.tabs),
            requireView().findViewById(R.id.view_pager), arrayOf("動態牆", "發現"))
        hideKeyboard(activity)

        requireView().findViewById<ImageView>(R.id.iv_left_icon).apply{
            this.setOnClickListener {
                val directions = SearchFragmentDirections.actionGlobalSearchFragment(IIConfigValue.SEARCH_PROFILE)
                // Uses the icon's own findNavController, which resolves the controller through the
                // view hierarchy.
                this.findNavController().navigate(directions)
            }
        }

        viewModel.bindMyPoint().observe(viewLifecycleOwner) {
            // The safe call skips the update if the text view cannot be found; a point value of
            // 120 is shown as "120".
            requireView().findViewById<TextView>(R.id.tv_diamond_property)?.apply {
                this.text = it.toString()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_diamond_property)
            .setOnClickListener {
                // Every tap starts a new request for the URL; on success it opens the web view
                // with it, passing 3 as the first argument.
                viewModel.buyDiamondUrl
                    .transformMain(this@HomeFragment)
                    .subscribe ({ diamondUrl ->
                        val directions = WebviewFragmentDirections.actionGlobalWebviewFragment(3, diamondUrl)
                        findNavController().navigate(directions)
                    }, {
                        // HttpException means the server answered with an error status and gets
                        // one message; every other failure, such as no connection, gets the
                        // network message.
                        if(it is HttpException) {
                            // When server returned error
                            toast(this@HomeFragment, "請稍候點擊")
                        } else
                            toast(this@HomeFragment, "網路錯誤")
                    })
            }


    }
}
