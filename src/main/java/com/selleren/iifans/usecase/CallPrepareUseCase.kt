/*
 * Prepares an outgoing call and reports the result as an RxJava Single of Info. prepareCalling
 * reads the current member and runs checkConditions through memberRepository.tokenCheck on the
 * fragment's lifecycle scope. Only on Info.Continue does it log in through AgoraCallback, resolve
 * a thread id and build a Calling with createCalling. Login subscriptions go into a shared
 * CompositeDisposable, which clear empties.
 */
package com.selleren.iifans.usecase

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.selleren.iifans.domain.AgoraCallback
import com.selleren.iifans.domain.Calling
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.setting.Info

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.threeten.bp.Instant

import timber.log.Timber

class CallPrepareUseCase @Inject constructor(
        private val memberRepository: MemberRepositoryImpl,
        private val threadUseCase: ThreadUseCase
) {
    private val compositeDisposable = CompositeDisposable()
    /**
     * The Single errors when there is no current member. Any Info other than Continue from the
     * check is emitted as a success.
     */
    fun prepareCalling(person: MemberApi.MemberUI, callType: Int, fragment: Fragment, threadId: String? = null) = Single.create<Info> {
        memberRepository.getMe()?.also { me ->
            fragment.lifecycleScope.launch {
                val info = memberRepository.tokenCheck(true, method = {
                    checkConditions(person, me, callType)
                })
                if (info is Info.Continue) {
                    // After login, a supplied threadId is used as is; otherwise a thread is
                    // fetched for the person.
                    val d = AgoraCallback.loginOb(fragment.requireContext(), me.id.toString())
                            .flatMap { if (threadId != null) Observable.just(threadId) else threadUseCase.getThread(person.id) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ tid ->
                                Timber.e("threadID:$tid")
                                val call = createCalling(person, me, callType, tid)
                                it.onSuccess(Info.ReadyToCall(call))
                            }, { t ->
                                it.onError(t)
                                Timber.e(t)
                            })
                    compositeDisposable.add(d)
                } else {
                    it.onSuccess(info)
                }
            }
        } ?: it.onError(IllegalStateException("No current member"))
    }

    private fun createCalling(person: MemberApi.MemberUI, me: MemberApi.MemberUI, callType: Int, threadId: String): Calling {

        val i = Instant.now()
        val s = i.epochSecond
        // The channel joins both ids and the epoch second, so ids 12 and 34 at second 1700000000
        // give 12341700000000.
        val channel = "${me.id}${person.id}$s"
        Timber.d("channel :$channel")
        return Calling(callType, channel, person.headShotUrl, person.displayName
                ?: "", person.id, person.memberType, threadId, me.id)
    }

    suspend fun checkConditions(person: MemberApi.MemberUI, me: MemberApi.MemberUI, callType: Int): Info {
        // A call is refused when both members have a non-zero memberType.
        if (person.memberType != 0 && me.memberType != 0) {
            return Info.JustMessage("主播不能互相撥打電話")
        }
        val member = memberRepository.fetchMemberInfo(me.id)
        memberRepository.updateMyPoints(member.point)
        // Points are checked only when the caller's memberType is 0 and the callee's is not.
        // callType 1 costs facetimePoint; any other type costs voicePoint.
        val isGeneralCall = me.memberType == 0 && person.memberType != 0
        val cost = if (callType == 1) person.facetimePoint else person.voicePoint
        if (isGeneralCall && member.point < cost) {
            return Info.LackPoints
        }
        return Info.Continue
    }

    fun clear() {
        // This clears pending login subscriptions but leaves the container usable, so later calls
        // can still be prepared.
        compositeDisposable.clear()
        AgoraCallback.clear()
    }
}
