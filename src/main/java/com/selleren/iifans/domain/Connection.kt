/*
 * Pairs a platform with a timestamp; an unset timestamp defaults to -1.
 */
package com.selleren.iifans.domain

data class Connection(
    val platform: String = "",
    val timestamp: Long = -1L
)
