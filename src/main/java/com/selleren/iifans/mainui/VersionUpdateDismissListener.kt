/*
 * Stateless dialog button handler that closes the dialog it was clicked in.
 */
package com.selleren.iifans.mainui

import android.content.DialogInterface

object VersionUpdateDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
