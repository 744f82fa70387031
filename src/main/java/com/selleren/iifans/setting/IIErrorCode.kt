/*
 * Holds string error codes as compile-time constants in a singleton object; each code is one
 * letter followed by four digits.
 */
package com.selleren.iifans.setting

object IIErrorCode {

    const val RefreshTokenExpired = "M0020"

    const val UpdateVersion = "A0010"

    const val TokenNotValid = "C0017"

    const val NotRegistered = "C0001"

    const val ResourceFail = "E0023"

    /**
     * 建立通話失敗
     */
    const val FailCreateThread = "E0001"

    const val NoGirl2Girl = "E0026"

    const val NoTickets = "E0005"

    //點數不足
    const val NotEnoughPoints = "A0002"

    //性別不接受
    const val GirlNoCosume = "A0001"
}
