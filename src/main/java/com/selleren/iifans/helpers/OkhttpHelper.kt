package com.selleren.iifans.helpers

import com.selleren.iifans.model.RemoteApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Plain OkHttp calls for the phone login steps (token, valid, register), whose paths carry their
 * own query string. Requests go through RemoteApi's shared client, so they get the same headers
 * and the same 400 inspection as the Retrofit calls, against the same base URL (RemoteApi.BASE_URL,
 * the "iifans.baseUrl" system property or the default host).
 */
object OkhttpHelper {

    val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

    private val baseUrl: String
        get() = RemoteApi.BASE_URL.trimEnd('/')

    suspend fun postWithJsonBody(path: String, json: String): String =
        postWithRequestBody(path, json.toRequestBody(JSON))

    /**
     * Returns the response body as text. A non-2xx answer is thrown as a Retrofit HttpException
     * whose errorBody still holds the server's error text, as callers read it with
     * errorBody().string().
     */
    suspend fun postWithRequestBody(path: String, body: RequestBody): String =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(baseUrl + path)
                .post(body)
                .build()
            RemoteApi.client.newCall(request).execute().use { response ->
                val responseBody = response.body
                val contentType = responseBody?.contentType()
                val bytes = responseBody?.bytes() ?: ByteArray(0)
                if (!response.isSuccessful) {
                    throw HttpException(Response.error<String>(bytes.toResponseBody(contentType), response))
                }
                String(bytes, contentType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
            }
        }
}
