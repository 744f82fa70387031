/*
 * List item for one purchase, with the price held as text rather than an integer.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.ListItem

data class BuyRecordUI(
    val transactionId: String,
    val price: String,
    val diamond: Int,
    val payWay: String,
    val payTime: String
) : ListItem
