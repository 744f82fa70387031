/*
 * Serializable sealed set of six categories; only Person carries data: a member id plus an isMe
 * flag.
 */
package com.selleren.iifans.setting

import java.io.Serializable

sealed class ClipCategory : Serializable {
    object Popular : ClipCategory()
    object Follow : ClipCategory()
    object Subscribe : ClipCategory()
    object FollowWSubscribe : ClipCategory()
    data class Person(val memberId: Int, val isMe: Boolean) : ClipCategory()
    object NONE : ClipCategory()
}
