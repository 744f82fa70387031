/*
 * Click handler that moves to the search screen through the global search action with one fixed
 * argument; its View parameter is non-null, so a null caller fails.
 */
package com.selleren.iifans.mainui

import android.view.View
import androidx.navigation.NavController
import com.selleren.iifans.setting.IIConfigValue

class NavSearchListener1(
        private val controller: NavController
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Opens search with SEARCH_PROFILE; NavSearchListener2 passes SEARCH_CHAT instead.
        controller.navigate(SearchFragmentDirections.actionGlobalSearchFragment(IIConfigValue.SEARCH_PROFILE))
    }
}
