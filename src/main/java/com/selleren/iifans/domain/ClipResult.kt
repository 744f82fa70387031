/*
 * Groups the API models for clips: a Result record holding a clip's member, point cost, media
 * URLs, and unlock and upload state, plus response wrappers that pair a nullable result or list
 * with a nullable ApiError. ListResponse adds paging info. UnlocksResult records which member
 * unlocked a clip and at what date and point cost.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.adapters.RecyclerItemInt
import java.io.Serializable

object ClipResult {

    data class Result(
        override val id: Int,
        var member: MemberApi.MemberUI,
        override val point: Int,
        override var favorite: Boolean,
        override val description: String,
        override var imageSourceUrl: String,
        override var videoSourceUrl: String,
        override var unlock: Boolean,
        val active : Boolean?,
        var uploadStatus: Int,
        override var creationDate: String,
        var unlockCount:Int,
        var purchased: Boolean
    ) : Serializable,RecyclerItemInt,ResourcePlay,AdapterClick {
        /**
         * Every clip reports 1 for both category and type, whatever its field values.
         */
        override val itemCategory: Int
            get() = 1
        override val itemType: Int
            get() = 1
    }

    /**
     * Either field may be null, so callers check both.
     */
    data class SingleResponse(
        val result: Result?,
        val error: ApiError?
    )

    data class ListResponse(
        val pageInfo: Post.PageInfo,
        val result: List<Result>?,
        val error: ApiError?
    )

    data class UnlocksResponse(
        val result: List<UnlocksResult>?,
        val error: ApiError?
    )

    data class UnlocksResult(
        val member: MemberApi.MemberUI,
        val unlockDate: String,
        val unlockPoint: Int,
    ) : ListItem,Serializable

}
