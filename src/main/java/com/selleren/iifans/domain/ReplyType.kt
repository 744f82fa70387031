/*
 * Closed set of reply kinds, each holding a display title. Only Post supplies a fixed default
 * title.
 */
package com.selleren.iifans.domain

sealed class ReplyType : Type {
    data class Post(override val title: String = "貼文"): ReplyType()
    data class Text(override val title: String): ReplyType()
    data class MediaFile(override val title: String): ReplyType()
    data class Gift(override val title: String): ReplyType()
    data class Call(override val title: String): ReplyType()
}
