/*
 * Wraps an OkHttp response body so that reading it reports download progress. Length and type come
 * from the wrapped body, and the source is wrapped once in a counting ForwardingSource. Each read
 * call, including the final end-of-stream read, passes a percentage to the listener on the reading
 * thread.
 */
package com.selleren.iifans.service

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponsebody(private val responseBody: ResponseBody, val listener: OnAttachDownloadListener) : ResponseBody() {  //異步加載進度

    private var bufferedSource: BufferedSource? = null  //緩沖源

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        // The source is made once and cached, so repeated source() calls share one buffer and one
        // byte count instead of restarting progress.
        if (bufferedSource == null) {
            bufferedSource = source(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }
    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            private var totalByteRead = 0L //本次下载已读出的字节数

            override fun read(sink: Buffer, byteCount: Long): Long {
                val byteRead = super.read(sink, byteCount)
                // A result of -1 marks end of stream and adds nothing to the count.
                totalByteRead += if (byteRead != -1L) byteRead else 0L
                // At end of stream, 100 is reported. Otherwise, for example, 250 of 1000 bytes
                // gives 25.0.
                // When the length is unknown, 0 is reported until end of stream.
                val length = responseBody.contentLength()
                val percent = if (byteRead == -1L) 100f else if (length > 0L) (totalByteRead.toFloat() / length) * 100 else 0f
                listener.onAttachmentDownloadUpdate(percent.toDouble())
                return byteRead
            }
        }
    }
}
