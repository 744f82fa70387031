/*
 * Gives Glide requests a GlideNoTokenUrl model for any non-empty url; null or empty urls go to
 * load unchanged, so Glide handles them itself.
 */
package com.selleren.iifans.helpers.tim

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

fun RequestManager.loadNoToken(url: String?): RequestBuilder<*> = when {
    url.isNullOrEmpty() -> {
        this.load(url)
    }
    else -> {
        this.load(GlideNoTokenUrl(url))
    }
}

fun <T> RequestBuilder<T>.loadNoToken(url: String?): RequestBuilder<T> = when {
    url.isNullOrEmpty() -> {
        this.load(url)
    }
    else -> {
        this.load(GlideNoTokenUrl(url))
    }
}
