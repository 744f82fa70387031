/*
 * Closed, Serializable set of six action kinds; CHAT and UNLOCK_CLIP carry data, while the other
 * four are argument-free singletons.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.ResourceDetail

import java.io.Serializable

sealed class ActionCategory : Serializable {
    /**
     * resource is optional and defaults to null.
     */
    data class CHAT(val messageId: String, val resource: ResourceDetail? = null) : ActionCategory()
    object CLIP : ActionCategory()
    data class UNLOCK_CLIP(val resource: ClipResult.Result) : ActionCategory()
    object POST : ActionCategory()
    object HEADPIC : ActionCategory()
    object NONE : ActionCategory()
}
