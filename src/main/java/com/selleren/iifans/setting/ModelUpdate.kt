/*
 * Defines a closed set of update messages, where each data variant carries the id, alias, member,
 * post item or resource its change concerns, and each object variant carries nothing.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.Resource

/**
 * Because the class is sealed, the compiler knows every subtype, so a when over ModelUpdate can be
 * exhaustive without an else branch.
 */
sealed class ModelUpdate {
    data class ToSubscribe(val personId: Int) : ModelUpdate()
    data class SubscribeMe(val personId: Int) : ModelUpdate()
    data class AliasChange(val alias: String, val memberId : Int) : ModelUpdate()
    /**
     * Object variants are singletons with no payload, so they match by identity rather than by
     * field values.
     */
    object CancelChatTicket: ModelUpdate()
    data class CancelSubscribe(val memberId: Int): ModelUpdate()
    object ResourceExpired: ModelUpdate()
    object ClipUpload: ModelUpdate()
    data class ClipTransfromed (val clipId: Int): ModelUpdate()
    data class ClipPublished (val clipId: Int): ModelUpdate()
    data class ClipUnlocked (val clipId: Int): ModelUpdate()
    data class PostUnPublished (val postItemId: Int) : ModelUpdate()
    data class RelationFollow (val member: MemberApi.MemberUI) : ModelUpdate()
    data class RelationBlock (val member: MemberApi.MemberUI) : ModelUpdate()
    object RefreshPost : ModelUpdate()
    data class DeletePost (val item : Post.Result) : ModelUpdate()
    data class UpdatePost (val item: Post.Result) : ModelUpdate()
    data class ChatUpload (val resource: Resource) : ModelUpdate()
}
