/*
 * Holds string keys, plus the Android platform value, as compile-time constants in a companion
 * object.
 */
package com.selleren.iifans.setting

class IIConfigKeyword {
    companion object {
        const val Token = "token"
        const val Platform = "platform"
        const val Android = "android"
        const val FcmToken = "fcmToken"
        const val AppVersion = "appVersion"
    }
}
