/*
 * Pairs a media result with its description, point value and lock flag.
 */
package com.selleren.iifans.domain

data class Resource (
    val point: Int = 0,
    val description: String,
    val lock: Boolean = false,
    val media: MediaResult
)
