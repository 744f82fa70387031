package com.selleren.iifans.mainui

import android.view.View
import androidx.navigation.NavController

class NavSearchListener2(
        private val controller: NavController
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Opens search with argument 2; NavSearchListener1 passes 1 instead.
        controller.navigate(SearchFragmentDirections.actionGlobalSearchFragment(2))
    }
}
