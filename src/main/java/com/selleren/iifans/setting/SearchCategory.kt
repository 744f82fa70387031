/*
 * Sealed set of search categories, each carrying a display title; only Normal adds a search type,
 * which defaults to 1.
 */
package com.selleren.iifans.setting

sealed class SearchCategory(open val title: String) {

    data class NONE(override val title: String = "empty") : SearchCategory(title)

    data class Normal(override val title: String, val searchType: Int = 1) :
        SearchCategory(title)

    data class All(override val title: String) : SearchCategory(title)

    data class Chat(override val title: String) : SearchCategory(title)
}
