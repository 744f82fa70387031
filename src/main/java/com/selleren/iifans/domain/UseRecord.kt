/*
 * Response shape whose nullable result is a list of use records; each Result also implements
 * ListItem and RecyclerItemInt, so it can go straight into a list adapter.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.adapters.RecyclerItemInt

object UseRecord {

    data class ResponseJson(
            val result: List<Result>?,
            val error: ApiError?
    )

    data class Result(
            val serviceName: String,
            val targetMemberHeadShotUrl: String,
            val targetMemberName: String,
            val consume: Int,
            val creationDate: String,
            override var id: Int = 0
    ) : ListItem, RecyclerItemInt

}
