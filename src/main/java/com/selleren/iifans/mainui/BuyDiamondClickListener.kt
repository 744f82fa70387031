/*
 * On click, fetches the view model's buy-diamond URL and opens the web view screen with it, or
 * shows a toast if that fails.
 */
package com.selleren.iifans.mainui

import android.view.View
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.media.WebviewFragmentDirections
import retrofit2.HttpException

class BuyDiamondClickListener(
        private val activity: MainPageActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.mainViewModel.buyDiamondUrl.transformMain(activity).subscribe(
                { url ->
                    activity.navigationController.navigate(WebviewFragmentDirections.actionGlobalWebviewFragment(3, url))
                },
                {
                    // `it` here is the failure's Throwable, not the clicked view; an HttpException
                    // gets a fixed message, others show their own text.
                    when (it) {
                        is HttpException -> activity.toast("請稍候點擊")
                        else -> activity.toast(it.toString())
                    }
                }
        )
    }
}
