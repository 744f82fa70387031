/*
 * Pairs an error code, kept as a String, with its message.
 */
package com.selleren.iifans.domain

data class ApiError(val code: String, val message: String) {
}
