package com.selleren.iifans.domain

import org.json.JSONObject

data class ResourceUpload(
    val point: Int = 0,
    val description: String,
    val resourceMd5: String) {

    /**
     * Renders the fields as a JSON object string, with point as an unquoted number and the texts
     * quoted and escaped.
     */
    override fun toString(): String {
        return "{\"point\":$point,\"description\":${JSONObject.quote(description)},\"resourceMd5\":${JSONObject.quote(resourceMd5)}}"
    }

}
