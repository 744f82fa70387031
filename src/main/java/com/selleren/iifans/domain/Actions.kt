/*
 * Sealed results that a when can match exhaustively: three data classes carry a category and
 * resource, a thread, or an error message, and two objects carry nothing.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.setting.ActionCategory

sealed class Actions {
    data class ResourceAction(val action: ActionCategory, val resource: Resource) : Actions()
    data class GroupMsgAction(val publicThread: UserThreadWrapper) : Actions()
    data class ActionError(val message: String) : Actions()
    object UpdateSuccess : Actions()
    object UpdateHeadPic : Actions()
}
