/*
 * Reads and inserts gifts; allGifts yields Gift rows or mapper results, and Transacter lets
 * insertGifts calls share one transaction.
 */
package com.example.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface GiftQueries : Transacter {
    fun <T : Any> allGifts(mapper: (id: Int, name: String, iconUrl: String, point: Int) -> T): Query<T>

    fun allGifts(): Query<Gift>

    fun insertGifts(
        id: Int?,
        name: String,
        iconUrl: String,
        point: Int
    )
}
