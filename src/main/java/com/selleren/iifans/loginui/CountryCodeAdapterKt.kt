/*
 * View type ids and the header row count shared with CountryCodeAdapter.
 */
@file:JvmName("CountryCodeAdapterKt")

package com.selleren.iifans.loginui

internal const val HEADER_TYPE = 0
internal const val ITEM_TYPE = 2
internal const val HEADER_ROW = 1
