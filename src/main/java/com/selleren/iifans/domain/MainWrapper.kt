/*
 * List item holding a title, income and expense totals, a subscribe count and nested SecondWrapper
 * entries.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.ListItem

data class MainWrapper(

    val title: String,
    val income: Long,
    val expense: Long,
    val subscribe: Int,
    val list: List<SecondWrapper>
) : ListItem
