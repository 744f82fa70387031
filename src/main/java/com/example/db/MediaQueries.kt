/*
 * Declares item reads and writes. getBuyItems, getFavoriteItems and findItem each come in two
 * forms: one hands every row's eleven columns to a caller's mapper, the other returns Buy_item.
 * Reads give SQLDelight Query objects, which run when results are requested and can be run again.
 * Transacter lets writes share one transaction.
 */
package com.example.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface MediaQueries : Transacter {
    /**
     * Buy_item::Impl fits as the mapper, since its constructor takes these eleven values in this
     * order.
     */
    fun <T : Any> getBuyItems(limit: Long, mapper: (
        id: Int,
        memberId: Int,
        itemCategory: Int,
        itemType: Int,
        description: String,
        imageSourceUrl: String,
        videoSourceUrl: String,
        createDate: String,
        favorite: Boolean,
        point: Int,
        unlock: Boolean
    ) -> T): Query<T>

    fun getBuyItems(limit: Long): Query<Buy_item>

    fun <T : Any> getFavoriteItems(limit: Long, mapper: (
        id: Int,
        memberId: Int,
        itemCategory: Int,
        itemType: Int,
        description: String,
        imageSourceUrl: String,
        videoSourceUrl: String,
        createDate: String,
        favorite: Boolean,
        point: Int,
        unlock: Boolean
    ) -> T): Query<T>

    fun getFavoriteItems(limit: Long): Query<Buy_item>

    fun <T : Any> findItem(id: Int, mapper: (
        id: Int,
        memberId: Int,
        itemCategory: Int,
        itemType: Int,
        description: String,
        imageSourceUrl: String,
        videoSourceUrl: String,
        createDate: String,
        favorite: Boolean,
        point: Int,
        unlock: Boolean
    ) -> T): Query<T>

    fun findItem(id: Int): Query<Buy_item>

    fun getTime(): Query<String>

    fun getTime2(): Query<String>

    fun insertBuyItem(
        id: Int?,
        memberId: Int,
        itemCategory: Int,
        itemType: Int,
        description: String,
        imageSourceUrl: String,
        videoSourceUrl: String,
        createDate: String,
        favorite: Boolean,
        point: Int,
        unlock: Boolean
    )

    /**
     * There is no createDate parameter, so this call can't change it. The target id comes last,
     * after the new values.
     */
    fun updateBuyItem(
        memberId: Int,
        itemCategory: Int,
        itemType: Int,
        description: String,
        imageSourceUrl: String,
        videoSourceUrl: String,
        favorite: Boolean,
        point: Int,
        unlock: Boolean,
        id: Int
    )

    fun updateFavoriteState(
        isFavorite: Boolean,
        itemId: Int
    )
}
