/*
 * Hosts three pages in a ViewPager2, one ClipListFragment each for the Popular, Follow and
 * Subscribe categories. Tabs are linked through TabLayoutMediator, and each tab gets a custom
 * TextView. A selection listener swaps its background between a filled colour and a bordered
 * drawable.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.setPadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selleren.iifans.R
import com.selleren.iifans.helpers.dpToPx
import com.selleren.iifans.setting.ClipCategory

class ClipPagerFragment : ViewPagerFragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.subtabs_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = ChildFragmentPageAdapter(this)
        // With three pages and a limit of 2, every page stays within the limit of whichever page
        // is shown, so all three list fragments are kept alive.
        requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 2
        // The titles are matched to pages by index, so their order must follow byOrder: position 0
        // is Popular, 1 is Follow and 2 is Subscribe.
        setTabWithViewpager(requireView().findViewById(R.id.tabs), requireView().findViewById(
            R.id.view_pager
        ), arrayOf("熱門","追蹤","訂閱"))
    }
    override fun setTabWithViewpager(tabs: TabLayout, viewpager: ViewPager2, titleArray: Array<String>){
        // The mediator calls setTabTitle once for each position to build that tab's view.
        TabLayoutMediator(tabs, viewpager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            setTabTitle(tab, position, titleArray)
        }).attach()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The check skips tabs without a TextView custom view; setTabTitle gives every tab
                // one.
                if (tab.customView is TextView) {
                    tab.customView?.setBackgroundResource(R.drawable.background_icon_border)
                }
            }
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView is TextView) tab.customView?.setBackgroundResource(R.color.icons)
                }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
    /**
     * Builds a 72dp-wide centred white label with 4dp padding. Position 0 starts with the selected
     * background, matching the first page shown by default.
     */
    private fun setTabTitle(tab: TabLayout.Tab, position:  Int, titleArray: Array<String>){
        val view = TextView(requireContext())
        view.apply {
            letterSpacing = 0.2f
            width = context.dpToPx(72)
            setPadding(context.dpToPx(4))
            setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            gravity = Gravity.CENTER
            if (position == 0){
                view.setBackgroundResource(R.color.icons)
            } else {
                view.setBackgroundResource(R.drawable.background_icon_border)
            }
            // titleArray must hold at least getItemCount() entries, or this indexing throws.
            text = titleArray[position]
        }
        tab.customView = view
    }

    inner class ChildFragmentPageAdapter(fm: Fragment): FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            // Must match the number of titles and the cases in byOrder.
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            val title = byOrder(position)
            return ClipListFragment.newInstance(title)
        }

        /**
         * Any position outside 0 to 2 maps to ClipCategory.NONE.
         */
        private fun byOrder(order: Int): ClipCategory {
            return when (order) {
                0 -> ClipCategory.Popular
                1 -> ClipCategory.Follow
                2 -> ClipCategory.Subscribe
                else -> ClipCategory.NONE
            }
        }
    }
}
