/*
 * Describes one purchasable media item row with eleven read-only values; the nested Impl data
 * class holds them, giving value equality and copy. MediaQueries' mapper-less queries return this
 * type, and createDate stays a plain string.
 */
package com.example.db

interface Buy_item {
    val id: Int

    val memberId: Int

    val itemCategory: Int

    val itemType: Int

    val description: String

    val imageSourceUrl: String

    val videoSourceUrl: String

    val createDate: String

    val favorite: Boolean

    val point: Int

    val unlock: Boolean

    data class Impl(
        override val id: Int,
        override val memberId: Int,
        override val itemCategory: Int,
        override val itemType: Int,
        override val description: String,
        override val imageSourceUrl: String,
        override val videoSourceUrl: String,
        override val createDate: String,
        override val favorite: Boolean,
        override val point: Int,
        override val unlock: Boolean
    ) : Buy_item {
        /**
         * trimMargin cuts each line up to its pipe and drops the blank first and last lines, so
         * the text runs from "Buy_item.Impl [" to "]" with one field per line.
         */
        override fun toString(): String = """
        |Buy_item.Impl [
        |  id: $id
        |  memberId: $memberId
        |  itemCategory: $itemCategory
        |  itemType: $itemType
        |  description: $description
        |  imageSourceUrl: $imageSourceUrl
        |  videoSourceUrl: $videoSourceUrl
        |  createDate: $createDate
        |  favorite: $favorite
        |  point: $point
        |  unlock: $unlock
        |]
        """.trimMargin()
    }
}
