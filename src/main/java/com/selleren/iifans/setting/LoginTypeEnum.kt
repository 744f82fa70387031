/*
 * Pairs each login type with a short string code held in type.
 */
package com.selleren.iifans.setting

enum class LoginTypeEnum(val type: String) {
    FACEBOOK("fb"),
    PHONE("phone"),
    NONE_YET("none")
}
