package com.selleren.iifans.mainui

import android.view.View
import androidx.navigation.NavController

class NavSearchListener1(
        private val controller: NavController
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Opens search with argument 1; NavSearchListener2 passes 2 instead.
        controller.navigate(SearchFragmentDirections.actionGlobalSearchFragment(1))
    }
}
