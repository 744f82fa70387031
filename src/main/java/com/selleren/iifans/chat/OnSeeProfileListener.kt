/*
 * One-method callback that implementers run to open a profile.
 */
package com.selleren.iifans.chat

interface OnSeeProfileListener {
    fun goProfile()
}
