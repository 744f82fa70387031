/*
 * A single callback that starts a navigation; each implementer chooses the destination.
 */
package com.selleren.iifans.loginui

interface OnNavigatePush {
	fun navigate()
}
