/*
 * Models a response holding a list of purchased items or an error. Each Result is also a recycler
 * item, a playable resource and a clickable entry. A Result's id mirrors itemId, and unlock is
 * forced to true when it is constructed. The two chaining helpers set these values again on the
 * same instance.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItemInt

object BuyItems {

    data class ResponseJson(
        val result: List<Result>?,
        val error: ApiError?
    )
    
    data class Result(
        override val itemCategory: Int,
        val member: MemberApi.MemberUI,
        override val itemType: Int,
        val itemId: Int,
        override val description: String,
        override var imageSourceUrl: String,
        override var videoSourceUrl: String,
        override var creationDate: String,
        override var favorite: Boolean,
        override val point: Int,
        override var unlock: Boolean = true,
    ) : RecyclerItemInt, ResourcePlay, AdapterClick {
        /**
         * Declared in the class body, so it is left out of the generated equals, hashCode and
         * copy.
         */
        override var id: Int = itemId

        init {
            id = itemId
            unlock = true
        }

        /**
         * Sets id and unlock again and returns this same object, not a copy.
         */
        fun transformId(): Result {
            this.id = itemId
            unlock = true
            return this
        }

        /**
         * Also marks the item as a favorite, but leaves unlock as it is.
         */
        fun initIdnFavorite(): Result {
            this.id = itemId
            this.favorite = true
            return this
        }

        override fun toString(): String {
            // Here super is Any, so the text is the class name and hash code followed by unlock
            // and id, not the property list.
            return super.toString()+"unlock:"+unlock+",id :"+id
        }
    }
}
