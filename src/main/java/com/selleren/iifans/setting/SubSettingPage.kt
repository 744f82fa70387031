/*
 * Fixed set of settings sub-page constants, with NONE as an extra value.
 */
package com.selleren.iifans.setting

enum class SubSettingPage {

    NOTIFICATION, BLOCKLIST, SUBSCRIBERLIST, BUYRECORD, USERECORD, MYINCOME, SUBSCRIBERECORD, NONE
}
