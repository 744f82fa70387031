/*
 * Prepares the home screen. initConfiguration stores the member and then fetches chat tickets, and
 * the result updates the member's ticket expiry in memberRepository. SubRepository and MyInfo
 * calls are forwarded by delegation, and pending subscriptions are dropped in onCleared.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.ViewModel
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.SubRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class HomeViewModel(
        private val repository: SubRepository,
        private val memberRepository: MemberRepository
) : ViewModel(), SubRepository by repository, MyInfo by memberRepository {

    private val compositeDisposables = CompositeDisposable()

    private fun fetchChatTickets() {
        val disposable = memberRepository.myTicketsInfoRX()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    Timber.d("fetchChatTickets:$list")
                    // An empty list stores null. Otherwise only the first ticket counts: with two
                    // tickets, the first one's expiredDate is stored whatever the second holds.
                    if (list.isEmpty()) {
                        memberRepository.updateMyTicket(null)
                    } else {
                        memberRepository.updateMyTicket(list.first().expiredDate)
                    }
                }, { throwable ->
                    Timber.e("error code:$throwable")
                })
        // On failure the error is only logged, so the stored ticket expiry is left unchanged.
        compositeDisposables.add(disposable)
    }

    fun initConfiguration(member: MemberApi.MemberUI) {
        memberRepository.insertMemberPart(member)
        fetchChatTickets()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a pending ticket fetch so its callback cannot update the repository after the
        // ViewModel is cleared.
        compositeDisposables.clear()
    }
}
