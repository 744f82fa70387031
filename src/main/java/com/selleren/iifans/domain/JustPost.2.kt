package com.selleren.iifans.domain

import com.selleren.iifans.setting.IIApiException
import com.selleren.iifans.setting.logoutEvent
import com.selleren.iifans.setting.upgradeApp

fun ApiError.throwIIException(): Nothing {

    // A0010 fires the upgrade event before the exception is thrown.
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
