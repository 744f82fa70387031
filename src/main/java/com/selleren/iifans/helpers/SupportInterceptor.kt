/*
 * OkHttp interceptor that adds an Authorization header with the stored bearer token to each
 * request that passes through it.
 */
package com.selleren.iifans.helpers

import okhttp3.Interceptor
import okhttp3.Response

class SupportInterceptor : Interceptor {

    private var token: String = ""

    private fun setToken(value: String) {
        token = "Bearer $value"
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .addHeader("Authorization", token)
                .build()
        )

    fun setNewToken(newToken: String) = setToken(newToken)

    fun clearToken() {
        token = ""
    }

    /**
     * After setNewToken, this returns true even for an empty argument, because the stored value
     * includes the prefix.
     */
    fun hasToken() = token.isNotEmpty()

}
