/*
 * Shows a screen made of one ViewPager2 whose pages come from ViewPagerAdapter, built from the
 * request code and origin page in this fragment's navigation arguments.
 */
package com.selleren.iifans.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.selleren.iifans.R

class MediaHomeFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_only_viewpager2, container, false)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    view!!.findViewById<ViewPager2>(R.id.view_pager2).apply {
      adapter = ViewPagerAdapter(this@MediaHomeFragment, +args.requesCode, args.fromPage)
    }
  }

  /**
   * Read lazily through MediaHomeFragmentArgs.fromBundle on first use, which throws if either
   * argument is missing.
   */
  val args: MediaHomeFragmentArgs by navArgs()
}
