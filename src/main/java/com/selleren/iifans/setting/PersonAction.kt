/*
 * Actions on a person: click and block carry no data, an update carries the member, and a cancel
 * carries an Int.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.MemberApi

sealed class PersonAction {
    object Click : PersonAction()
    object Block : PersonAction()
    data class UpdateBlock(val person: MemberApi.MemberUI) : PersonAction()
    data class CancelTicket(val cancel:Int):PersonAction()
}
