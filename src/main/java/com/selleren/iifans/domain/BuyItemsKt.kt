/*
 * Maps purchased-item results to the BuyItemsUI display model.
 */
@file:JvmName("BuyItemsKt")

package com.selleren.iifans.domain

/**
 * Copies fields one to one, except that id comes from itemId and unlock is always true, whatever
 * the source holds.
 */
fun BuyItems.Result.asBuyItemUI(): BuyItemsUI {
    return BuyItemsUI(
        id = this.itemId,
        itemCategory = this.itemCategory,
        itemType = this.itemType,
        description = this.description,
        imageSourceUrl = this.imageSourceUrl,
        videoSourceUrl = this.videoSourceUrl,
        point = this.point,
        creationDate = this.creationDate,
        favorite = this.favorite,
        member = this.member,
        unlock = true
    )
}
