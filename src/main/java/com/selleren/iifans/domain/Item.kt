/*
 * One named amount inside a DetailItem section, as built by Income.Details.asDetailItems.
 */
package com.selleren.iifans.domain

data class Item(val name: String, val income: Long)
