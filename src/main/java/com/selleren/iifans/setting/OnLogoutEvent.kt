/*
 * Declares one callback, onLogoutClick, which returns a Boolean.
 */
package com.selleren.iifans.setting

interface OnLogoutEvent {
    fun onLogoutClick(): Boolean
}
