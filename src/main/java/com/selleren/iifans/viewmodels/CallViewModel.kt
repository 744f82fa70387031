/*
 * A thin view model that passes member data, the gift list, gift lookup and the buy-diamond URL
 * stream straight through to CallUseCase.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.usecase.CallUseCase

import io.reactivex.Observable

import javax.inject.Inject

class CallViewModel @Inject constructor(private val useCase: CallUseCase) : ViewModel() {
    fun memberLivedata(): LiveData<MemberApi.MemberUI> = useCase.member
    /**
     * Passes viewModelScope, so any coroutine the use case starts in it is cancelled when this
     * view model is cleared.
     */
    fun pushCall(personId: Int, callType: Int, channel: String, threadId: String) {
        useCase.pushCall(personId, callType, channel, threadId, viewModelScope)
    }

    fun gifts(): List<RecyclerItem> = useCase.gifts
    fun getBuyDiamondUrl(): Observable<String> = (useCase.buyDiamondURLNC)
    fun getGift(giftId: Int): OptionItem? = useCase.getGift(giftId)
}
