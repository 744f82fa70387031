/*
 * Passes each write on to the underlying sink, then adds its byte count to a running total. It
 * reports that total together with the body's content length.
 */
package com.selleren.iifans.helpers

import okhttp3.RequestBody

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class CountingSink (sink: Sink,
                    private val requestBody: RequestBody,
                    private val onProgressUpdate: (bytesWritten: Long, contentLength: Long) -> Unit) : ForwardingSink(sink) {

    /**
     * Never reset, so one instance counts one upload; CountingRequestBody makes a new sink on each
     * writeTo.
     */
    private var bytesWritten = 0L

    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        bytesWritten += byteCount
        onProgressUpdate(bytesWritten, requestBody.contentLength())
    }
}
