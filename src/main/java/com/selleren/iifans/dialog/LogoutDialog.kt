/*
 * Shows a logout confirmation that can't be dismissed, and passes a tap on its OK view to the
 * hosting activity. onAttach keeps the host as OnLogoutEvent only when it is a MainPageActivity.
 * onDetach clears it, so a tap under any other host, or after detaching, does nothing.
 */
package com.selleren.iifans.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.selleren.iifans.R
import com.selleren.iifans.helpers.skipFastClick
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.setting.OnLogoutEvent

class LogoutDialog : DialogFragment() {
    private var listener: OnLogoutEvent? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainPageActivity)
            listener = context as OnLogoutEvent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.logout_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and taps outside the dialog no longer close it, so the OK view is the only
        // action it offers.
        isCancelable = false
        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // The listener is called only when skipFastClick() returns true.
            if (skipFastClick())
                listener?.onLogoutClick()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
