/*
 * Contract for token expiry checks, token storage and building refresh request bodies.
 */
package com.selleren.iifans.helpers

import okhttp3.RequestBody

interface TokenInspector {

    fun tokenExpired(): Boolean

    fun putToken(access: String, refresh: String, expiresIn: Long)

    val tokenRequestBody: RequestBody

}
