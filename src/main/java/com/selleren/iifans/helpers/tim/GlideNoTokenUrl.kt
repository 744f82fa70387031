/*
 * Cuts the cache key at the first "?token", or else at the first "?sv", so "a.jpg?token=1" and
 * "a.jpg?token=2" share the key "a.jpg"; other urls keep Glide's own key.
 */
package com.selleren.iifans.helpers.tim

import com.bumptech.glide.load.model.GlideUrl

class GlideNoTokenUrl(private val url:String) : GlideUrl(url) {

    override fun getCacheKey(): String {
        return when {
            url.contains("?token") -> {
                url.substring(0, url.indexOf("?token"))
            }
            url.contains("?sv")->{
                url.substring(0, url.indexOf("?sv"))
            }
            else -> {
                super.getCacheKey()
            }
        }
    }

}
