package com.selleren.iifans.domain

/**
 * Requires implementers to expose a read-only title string.
 */
interface Type {
    val title: String
}
