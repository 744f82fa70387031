/*
 * Holds a last-online time as a Long, null when none is known.
 */
package com.selleren.iifans.domain

data class OnlineStatus(val lastTimeOnline: Long? = null)
