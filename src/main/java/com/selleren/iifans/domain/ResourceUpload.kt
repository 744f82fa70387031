package com.selleren.iifans.domain

data class ResourceUpload(
    val point: Int = 0,
    val description: String,
    val resourceMd5: String) {

    /**
     * Renders the fields as a JSON-shaped object string, with point as an unquoted number.
     */
    override fun toString(): String {
        return "{\"point\":$point,\"description\":\"$description\",\"resourceMd5\":\"$resourceMd5\"}"
    }

}
