/*
 * Shows the clip home screen, which holds a one-page ViewPager2 linked to a tab strip, a search
 * button and a diamond balance that opens a web page when tapped. All wiring happens in
 * onViewCreated, after the view exists. The balance comes from GeneralViewModel as data observed
 * for the view's lifetime. The URL comes from buyDiamondUrl on the same view model and is
 * subscribed afresh on each tap.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.selleren.iifans.R
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.setting.ClipCategory
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.viewmodels.GeneralViewModel

import dagger.hilt.android.AndroidEntryPoint

import retrofit2.HttpException

@AndroidEntryPoint
class ClipHomeFragment : Hilt_ClipHomeFragment() {
  companion object {
    @JvmStatic
    fun newInstance()= ClipHomeFragment()
  }

  private val viewModel: GeneralViewModel by viewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The adapter is set before setTabWithViewpager receives the pager, and that helper's single
    // title matches the adapter's one page.
    requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = ChildFragmentPageAdapter(this)

    setTabWithViewpager(requireView().findViewById<TabLayout>(R.id.tabs),
        requireView().findViewById(R.id.view_pager), arrayOf("短片"))

    // A zero indicator height leaves the selected tab without a visible underline.
    requireView().findViewById<TabLayout>(R.id.tabs).setSelectedTabIndicatorHeight(0)


    hideKeyboard(activity)

    requireView().findViewById<ImageView>(R.id.iv_left_icon).let { v ->
        v.setOnClickListener {SearchFragmentDirections.actionGlobalSearchFragment(IIConfigValue.SEARCH_PROFILE).let{ action ->
          v.findNavController().navigate(action)
        }

    } }



    // Observing with viewLifecycleOwner stops updates once the view is destroyed, and each value
    // is shown through toString.
    viewModel.bindMyPoint().observe(viewLifecycleOwner) {
      requireView().findViewById<TextView>(R.id.tv_diamond_property)?.text = it.toString()
    }
    requireView().findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
      viewModel.buyDiamondUrl.transformMain(this)
          .subscribe({
            findNavController().navigate(WebviewFragmentDirections.actionGlobalWebviewFragment(3, it))
          }, {
            // An HttpException shows one message, and any other failure shows a different one.
            if (it is HttpException) {
              toast("請稍候點擊")
            } else {
              toast("網路錯誤")
            }
          })
    }
  }

  /**
   * getItemCount returns 1, so only position 0 is ever requested and the adapter only builds a
   * ClipPagerFragment. The else branch, a list in the popular category, is reached only if the
   * count is raised.
   */
  inner class ChildFragmentPageAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    override fun createFragment(position: Int): Fragment {
      return when (position) {
        0 -> {
          ClipPagerFragment()
        }
        else -> ClipListFragment.newInstance(ClipCategory.Popular)
      }
    }

    override fun getItemCount(): Int {
      return 1
    }

  }
}
