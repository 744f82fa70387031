/*
 * Once the update dialog is shown, takes over its positive button so a tap starts the APK download
 * rather than closing the dialog.
 */
package com.selleren.iifans.mainui

import android.app.AlertDialog
import android.content.DialogInterface
import com.selleren.iifans.domain.VersionCheck

class VersionUpdateShowListener(
        private val activity: MainPageActivity,
        private val alertDialog: AlertDialog,
        private val result: VersionCheck.Result
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {

        val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)

        button.setOnClickListener {
            button.text = "下載安裝中..."
            button.isEnabled = false
            // A null downloadUrl leaves the button disabled with no download.
            result.downloadUrl?.let { activity.downloadApk(it) }
        }
    }
}
