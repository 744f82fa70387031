/*
 * Streams a content Uri as an OkHttp request body, taking its media type and length from the
 * ContentResolver.
 */
package com.selleren.iifans.helpers.tim

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(private val contentResolver: ContentResolver,
                            private val contentUri: Uri) : RequestBody() {

  override fun contentType(): MediaType? {
    return contentResolver.getType(contentUri)?.toMediaTypeOrNull()
  }

  override fun contentLength(): Long {
    // Returns -1, the unknown-length value, when no file descriptor is opened; use closes the
    // descriptor after its size is read.
    return contentResolver.openFileDescriptor(contentUri, "r").use { it?.statSize ?: -1 }
  }

  override fun writeTo(sink: BufferedSink) {
    contentResolver.openInputStream(contentUri)?.source()?.use {
      sink.writeAll(it)
    } ?: throw IOException("Couldn't open content Uri")
  }
}
