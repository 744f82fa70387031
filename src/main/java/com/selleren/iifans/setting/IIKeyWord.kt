/*
 * Holds string key names as compile-time constants in a singleton object, so every caller uses the
 * same spelling for each key.
 */
package com.selleren.iifans.setting

object IIKeyWord {

    const val ClipCategory = "clipCategory"

    const val AccessToken = "accessToken"

    const val Android = "android"

    const val FcmToken = "fcmToken"

    const val TokenExpireDue = "tokenExpireDue"

    const val Token = "token"

    const val RefreshToken = "refreshToken"

    const val Message = "message"

    /**
     * Unlike the other keys, this value contains a space and is not camel case.
     */
    const val InfoCheck = "info check"

    const val LoginToken = "loginToken"

    const val Code = "code"

    const val Platform = "platform"

    const val AppVersion = "appVersion"

    const val Error = "error"

    const val Calling = "calling"

    const val MemberId = "memberId"
}
