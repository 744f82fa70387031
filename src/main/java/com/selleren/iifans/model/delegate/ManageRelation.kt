/*
 * Declares suspending follow and block actions on one member, each returning an IIAction.
 * Following also takes a token.
 */
package com.selleren.iifans.model.delegate

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.setting.IIAction

interface ManageRelation {
    suspend fun toFollow(member: MemberApi.MemberUI, toFollow: Boolean, token: String): IIAction
    suspend fun toBlockOrNot(member: MemberApi.MemberUI): IIAction
}
