/*
 * Copies the whole input stream into this file, overwriting it, and closes the file's stream; the
 * input stream stays open for the caller.
 */
package com.selleren.iifans.service

import java.io.File
import java.io.InputStream
import kotlin.io.copyTo
import kotlin.io.use
import timber.log.Timber

fun File.copyInputStream(inputStream: InputStream) {
    outputStream().use { out ->
        inputStream.copyTo(out)
    }
    Timber.d("copyInputStream, inputStream:${inputStream.available()}")
}
