/*
 * Describes the signed-in member: a LiveData profile, its id, a suspending refresh, nullable
 * direct access, and a point balance that is read as String but written as Int.
 */
package com.selleren.iifans.model.delegate

import androidx.lifecycle.LiveData
import com.selleren.iifans.domain.MemberApi

interface MyInfo {
    val meLiveData: LiveData<MemberApi.MemberUI>

    val myId: Int

    suspend fun updateMe()

    fun bindMyPoint(): LiveData<String>

    fun updateMyPoints(points: Int)

    fun getMe(): MemberApi.MemberUI?
}
