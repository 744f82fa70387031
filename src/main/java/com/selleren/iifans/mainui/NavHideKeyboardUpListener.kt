/*
 * Calls hideKeyboard on the owner's activity, which must be a FragmentActivity or the cast throws,
 * then navigates up one destination.
 */
package com.selleren.iifans.mainui

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.selleren.iifans.helpers.hideKeyboard

class NavHideKeyboardUpListener(
        private val owner: MainPageNavListener,
        private val controller: NavController
) : View.OnClickListener {
    override fun onClick(it: View?) {
        (owner.activity as FragmentActivity).hideKeyboard()
        controller.navigateUp()
    }
}
