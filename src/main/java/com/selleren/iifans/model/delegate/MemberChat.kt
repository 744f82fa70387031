/*
 * Declares one lookup that emits the chat thread wrapper for a given member.
 */
package com.selleren.iifans.model.delegate

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.UserThreadWrapper
import io.reactivex.Observable

interface MemberChat {
    fun getThread(member: MemberApi.MemberUI): Observable<UserThreadWrapper>
}
