/*
 * Represents an outcome as either a success with data or an error.
 */
package com.selleren.iifans.setting

sealed class IIResult<out R> {

    data class Success<out T>(val data: T) : IIResult<T>()
    /**
     * Because R is covariant, Nothing lets an Error stand for IIResult of any type.
     */
    data class Error(val exception: Exception) : IIResult<Nothing>()
}
