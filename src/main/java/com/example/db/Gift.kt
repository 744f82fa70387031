/*
 * Describes a gift by id, name, icon URL and point; GiftQueries.allGifts() returns it, and Impl
 * adds value equality and a labelled toString.
 */
package com.example.db

interface Gift {
    val id: Int

    val name: String

    val iconUrl: String

    val point: Int

    data class Impl(
        override val id: Int,
        override val name: String,
        override val iconUrl: String,
        override val point: Int
    ) : Gift {
        override fun toString(): String = """
        |Gift.Impl [
        |  id: $id
        |  name: $name
        |  iconUrl: $iconUrl
        |  point: $point
        |]
        """.trimMargin()
    }
}
