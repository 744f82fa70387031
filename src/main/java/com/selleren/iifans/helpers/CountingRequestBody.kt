/*
 * Wraps an OkHttp request body to report upload progress. writeTo sends the body's bytes through a
 * buffered CountingSink, which calls back with the bytes written so far. Content type and length
 * come unchanged from the wrapped body.
 */
package com.selleren.iifans.helpers

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.buffer

class CountingRequestBody(    private val requestBody: RequestBody,
                          private val onProgressUpdate: (bytesWritten: Long, contentLength: Long) -> Unit)
    : RequestBody(){


    override fun writeTo(sink: BufferedSink) {
        val countingSink: BufferedSink = CountingSink(sink,requestBody, onProgressUpdate).buffer()
        requestBody.writeTo(countingSink)
        // Flushing pushes the bytes still held in the buffer to the counting sink, so the last
        // progress callback fires before writeTo returns.
        countingSink.flush()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }
}
