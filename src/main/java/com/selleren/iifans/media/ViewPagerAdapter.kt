/*
 * Supplies a ViewPager2 with exactly one page, a GalleryFragment built from the adapter's
 * requesCode and fromPage values.
 */
package com.selleren.iifans.media

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.io.Serializable

class ViewPagerAdapter(
    fm: Fragment,
    val requesCode: Int,
    val fromPage: Serializable
) : FragmentStateAdapter(fm) {
    override fun getItemCount(): Int {
        return 1
    }
    override fun createFragment(position: Int): Fragment {
        return GalleryFragment.newInstance(requesCode, fromPage)
    }
}
