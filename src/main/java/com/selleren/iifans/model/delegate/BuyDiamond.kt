/*
 * Declares two sources of purchase URL strings, each delivered as an RxJava Observable.
 */
package com.selleren.iifans.model.delegate

import io.reactivex.Observable

interface BuyDiamond {
    val buyDiamondUrl: Observable<String>
    val buyDiamondURLNC: Observable<String>
}
