/*
 * Callback for opening a chat with a member, given the card view that was tapped.
 */
package com.selleren.iifans.adapters

import android.view.View

import com.selleren.iifans.domain.MemberApi

interface GoChatListener {
    fun goChat(member: MemberApi.MemberUI, cardView: View)
}
