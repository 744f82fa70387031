package com.selleren.iifans.media

/**
 * MIME type strings, visible only inside this file.
 */
private const val heic: String = "image/heic"

private const val jpg: String = "image/jpeg"

private const val png: String = "image/png"

private const val mov: String = "video/mov"

private const val mp4: String = "video/mp4"
