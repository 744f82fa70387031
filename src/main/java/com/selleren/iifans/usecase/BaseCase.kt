/*
 * Keeps paging state for list loads. getPage returns FIRST_PAGE on refresh; otherwise it returns
 * the current page and then advances it. The server-access flag uses synchronized accessors.
 */
package com.selleren.iifans.usecase

open class BaseCase {
    var pageOnServer = FIRST_PAGE
    open var isMoreData = true
    open val linearDataQuerySize = 8
    open var gridDataQuerySize = 21
    var isAccessingServer = false
    @Synchronized get
    @Synchronized set

    open fun getPage(refresh: Boolean): Int {
        return if (refresh) FIRST_PAGE else pageOnServer++
    }
}
