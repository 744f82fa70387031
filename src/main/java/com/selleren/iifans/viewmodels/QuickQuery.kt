/*
 * Closed set of five preset date ranges that a query can choose from.
 */
package com.selleren.iifans.viewmodels

sealed class QuickQuery {

    object Today : QuickQuery()
    object Yesterday : QuickQuery()
    object RecentMonth : QuickQuery()
    object RecentWeek : QuickQuery()
    object HalfYear : QuickQuery()
}
