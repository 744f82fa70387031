/*
 * Exposes settings-screen operations by forwarding each call to SettingUseCase, which also
 * supplies the BuyDiamond and MyInfo members through delegation. On creation it subscribes to the
 * shared updateEvent stream. On the io scheduler it refreshes the subscribe record for a cancelled
 * subscription, or the VIP record for a cancelled chat ticket, and ignores other events.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.usecase.SettingUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SettingViewModel @Inject constructor(
    val useCase: SettingUseCase) : ViewModel(),BuyDiamond by useCase ,MyInfo by useCase{


    val compositeDisposable = CompositeDisposable()

    /**
     * Runs once per instance. The subscription lasts until onCleared clears the disposable.
     */
    init {
        compositeDisposable.add(
            updateEvent.observeOn(Schedulers.io()).subscribe {
                when (it) {
                    is ModelUpdate.CancelSubscribe -> useCase.updateSubscribeRecord(it.memberId)
                    is ModelUpdate.CancelChatTicket -> {
                        useCase.updateVipRecord()
                    }
                    else -> {}
                }
            }
        )
    }

    val navigation = MutableLiveData<EventWrapper<NavigateDes>>()

    fun getBlockList() = useCase.getBlockList()

    fun getMyIncome() = useCase.getMyIncome()

    fun getBuyRecord() = useCase.getBuyRecord()
    fun getUseRecord() = useCase.getUseRecord()


    fun unblockMember(person: MemberApi.MemberUI) {
        useCase.unblockMember(person)
    }

    fun getSubscriberList() = useCase.getSubscriberList()

    fun getSubscribeRecord() = useCase.getSubscribeRecord()

    fun cancelChatTicket() = useCase.cancelChatTicket()

    fun cancelSubscribe(memberId: Int) = useCase.cancelSubscribe(memberId)

    /**
     * Cancels the use case's scope and stops listening to updateEvent, so no record updates run
     * after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        useCase.cancelScope()
        compositeDisposable.clear()
    }
}
