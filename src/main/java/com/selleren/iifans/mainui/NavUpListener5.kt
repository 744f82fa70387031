/*
 * Click handler that moves up one destination via navigateUp, dropping the returned Boolean that
 * says whether navigation happened.
 */
package com.selleren.iifans.mainui

import android.view.View
import androidx.navigation.NavController

class NavUpListener5(
        private val owner: MainPageNavListener,
        private val controller: NavController
) : View.OnClickListener {
    override fun onClick(it: View?) {
        controller.navigateUp()
    }
}
