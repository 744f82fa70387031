/*
 * Click handler that follows the action_setting navigation action; NavController throws if the
 * current destination cannot reach that action.
 */
package com.selleren.iifans.mainui

import android.view.View
import androidx.navigation.NavController
import com.selleren.iifans.R

class NavSettingClickListener(
        private val owner: MainPageNavListener,
        private val controller: NavController
) : View.OnClickListener {
    override fun onClick(it: View?) {
        controller.navigate(R.id.action_setting)
    }
}
