/*
 * Base fragment for tabbed screens. It inflates a shared tabs-plus-pager layout and gives
 * subclasses a helper that binds a TabLayout to a ViewPager2. When attach() runs, the mediator
 * builds each tab through setTabTitle, which installs a white centred TextView as the tab's custom
 * view. The selection listener then restyles those TextViews, using bold 17sp for the selected tab
 * and normal 15sp for the rest.
 */
package com.selleren.iifans.mainui

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selleren.iifans.R

abstract class ViewPagerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.main_tabs_view_pager, container, false)
    }

    /**
     * titleArray needs at least as many entries as the pager adapter has items. Otherwise
     * setTabTitle throws ArrayIndexOutOfBoundsException at titleArray[position].
     */
    open fun setTabWithViewpager(tabs: TabLayout, viewpager: ViewPager2, titleArray: Array<String>) {
        TabLayoutMediator(tabs, viewpager) { tab, pos ->
            setTabTitle(tab, pos, titleArray)
        }.attach()

        // The listener only restyles tabs whose custom view is a TextView; any other tab is
        // skipped by the safe cast.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.run {
                    // Derives the bold face from the view's current typeface instead of replacing
                    // the font family.
                    typeface = Typeface.create(typeface, Typeface.BOLD)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.run {
                    typeface = Typeface.create(typeface, Typeface.NORMAL)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int, titleArray: Array<String>) {
        // requireContext() throws if the fragment is not attached, so tabs must be built while the
        // fragment is attached.
        val textView = TextView(requireContext()).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            // Tab 0 starts in the selected style (17sp bold), so the first tab looks selected
            // without waiting for a selection event.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (position == 0) 17F else 15F)
            gravity = Gravity.CENTER
            if (position == 0) {
                typeface = Typeface.create(typeface, Typeface.BOLD)
            }
            text = titleArray[position]
        }
        tab.customView = textView
    }

}
