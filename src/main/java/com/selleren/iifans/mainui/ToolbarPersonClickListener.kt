/*
 * On click, sets the main view model's toolbarAction, reached through the owner's activity, to a
 * new EventWrapper around PersonAction.Click.
 */
package com.selleren.iifans.mainui

import android.view.View
import androidx.navigation.NavController
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.skipFastClick
import com.selleren.iifans.setting.PersonAction

class ToolbarPersonClickListener(
        private val owner: MainPageNavListener,
        private val controller: NavController
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Nothing is posted when skipFastClick() returns false.
        if (skipFastClick()) {
            owner.activity.mainViewModel.toolbarAction.value = EventWrapper(PersonAction.Click)
        }
    }
}
