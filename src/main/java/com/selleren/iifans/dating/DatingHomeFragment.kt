/*
 * Dating home screen that fills the inherited view pager with four child pages and links it to the
 * tab strip. A FragmentStateAdapter builds each page from its position, and the tab titles are
 * passed in the same order as those positions.
 */
package com.selleren.iifans.dating

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.selleren.iifans.R
import com.selleren.iifans.mainui.PostFragment
import com.selleren.iifans.mainui.ViewPagerFragment

class DatingHomeFragment : ViewPagerFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireView() throws if the fragment has no view, so this relies on onCreateView having
        // returned one.
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter =
                ChildFragmentPageAdapter(this@DatingHomeFragment)

        val tabsLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        val pager = requireView().findViewById<ViewPager2>(R.id.view_pager)
        setTabWithViewpager(tabsLayout, pager, arrayOf("最新","熱門","照片","我的"))
    }


    inner class ChildFragmentPageAdapter(fm: Fragment) :
            FragmentStateAdapter(fm) {
        override fun createFragment(position: Int): Fragment {
            return when(position) {
                0 -> LatestDateFragment()
                1 -> PopularDateFragment()
                2 -> DatePostFragment()
                3 -> MyDateFragment()
                else -> PostFragment.newInstance()
            }
        }

        /**
         * Fixed at four, matching the four titles; positions 0 to 3 each map to a distinct page.
         */
        override fun getItemCount(): Int {
            return 4
        }

    }
}
