package com.selleren.iifans.personui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.selleren.iifans.mainui.ViewPagerFragment

/**
 * ViewPagerFragment whose tab binding is called on the TabLayout itself.
 */
abstract class BaseViewPagerFragment : ViewPagerFragment() {

    @JvmName("setTabsWithViewpager")
    fun TabLayout.setTabWithViewpager(viewpager: ViewPager2, titleArray: Array<String>) {
        setTabWithViewpager(this, viewpager, titleArray)
    }
}
