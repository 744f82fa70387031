/*
 * Click handler using the same global search action as its sibling with a different constant; it
 * also requires a non-null View, so passing null fails.
 */
package com.selleren.iifans.mainui

import android.view.View
import androidx.navigation.NavController
import com.selleren.iifans.setting.IIConfigValue

class NavSearchListener2(
        private val controller: NavController
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Opens search with SEARCH_CHAT; NavSearchListener1 passes SEARCH_PROFILE instead.
        controller.navigate(SearchFragmentDirections.actionGlobalSearchFragment(IIConfigValue.SEARCH_CHAT))
    }
}
