/*
 * Holds the response shape for calls that can return a result string. Its helpers turn an ApiError
 * into a thrown IIApiException and push true onto the shared upgradeApp or logoutEvent streams.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.setting.IIApiException
import com.selleren.iifans.setting.logoutEvent
import com.selleren.iifans.setting.upgradeApp

object JustPost {
    data class ResponseJson(
        val success: Boolean,
        val result: String?,
        val error: ApiError?,
        val message: String
    )
}

fun ApiError.throwIIException(): Nothing {

    // Code A0010 also signals upgradeApp before throwing. Any other code only throws.
    if (code == "A0010") {

        notifyUpgradeApp()
    }
    throw IIApiException(this)
}

fun notifyUpgradeApp() {

    upgradeApp.onNext(true)
}

fun notifyTokenExpired() {

    logoutEvent.onNext(true)
}
