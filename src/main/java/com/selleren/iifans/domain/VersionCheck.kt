/*
 * Holds the version-check reply shapes: an optional result or error, the result carrying update
 * details.
 */
package com.selleren.iifans.domain

import java.io.Serializable

object VersionCheck {

    data class ResponseJson(
        val result: Result?,
        val error: ApiError?
    )

    data class Result(
        val version: String?,
        val downloadUrl: String?,
        val forceUpdate: Boolean,
        val notify: String?,
        val creationDate: String
    ): Serializable
}
