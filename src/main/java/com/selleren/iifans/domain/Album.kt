/*
 * Album entry with a title, mutable total and cover Uri, and a selection flag that starts false.
 */
package com.selleren.iifans.domain

import android.net.Uri

data class Album(
    val title: String,
    var total: Int,
    var cover: Uri,
    val isSelect: Boolean = false
)
