/*
 * Holds a purchased item ready for display and shares the recycler-item, playable-resource and
 * click contracts with BuyItems.Result.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItemInt

/**
 * Unlike Result, id is a constructor property, so it takes part in equals and copy; member may be
 * null.
 */
data class BuyItemsUI(
    override val id: Int,
    override val itemCategory: Int,
    val member: MemberApi.MemberUI?,
    override val itemType: Int,
    override val description: String,
    override var imageSourceUrl: String,
    override var videoSourceUrl: String,
    override var creationDate: String,
    override var favorite: Boolean,
    override val point: Int,
    override var unlock: Boolean,
) : RecyclerItemInt, ResourcePlay, AdapterClick
