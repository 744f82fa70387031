/*
 * Shows two pages of clips in a ViewPager2. Once the view exists, it attaches an adapter that
 * creates ClipListFragment pages, then links the tabs to the pager with titles in page order. Page
 * 0 loads Follow and every other position loads Popular, so the title array, getItemCount and
 * createFragment must be changed together.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.selleren.iifans.R
import com.selleren.iifans.setting.ClipCategory

import kotlin.jvm.JvmStatic

class ClipFragment : ViewPagerFragment() {
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		view.findViewById<ViewPager2>(R.id.view_pager).adapter =
				ChildFragmentPageAdapter(this)

		//使TabLayout 和 ViewPager能互動
		setTabWithViewpager(
			tabs = view.findViewById(R.id.tabs),
			viewpager = view.findViewById(R.id.view_pager),
			titleArray = arrayOf("追蹤","熱門")
		)
	}

	//在不使用 FragmentViewPager的前提下可調整顯示的Clip區塊
	//需使用Viewpager2
	inner class ChildFragmentPageAdapter(
		fm: Fragment):
			//use FragmentStateAdapter
			FragmentStateAdapter(fm) {
		/**
		 * Kept at two to match the two tab titles.
		 */
		override fun getItemCount(): Int = 2

		override fun createFragment(position: Int): Fragment {
			return ClipListFragment.newInstance(if (position == 0) ClipCategory.Follow else ClipCategory.Popular)
		}
	}

	companion object {
		@JvmStatic
		fun newInstance() = ClipFragment()
	}
}
