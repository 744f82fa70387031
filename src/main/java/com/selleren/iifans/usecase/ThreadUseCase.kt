/*
 * Creates or fetches a chat thread with another member in two chained asynchronous steps. First a
 * Firebase ID token is obtained. That token is sent with the receiver's member id to create a chat
 * thread, and the returned thread id is then used to load the user's thread wrapper. The work is
 * subscribed on the IO scheduler. A missing signed-in user or a failed token request surfaces as
 * an error carrying a fixed message.
 */
package com.selleren.iifans.usecase

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.helpers.createJsonRequestBody
import com.selleren.iifans.model.ChatRepository
import com.selleren.iifans.model.delegate.MemberChat
import com.selleren.iifans.setting.SettingApplication

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class ThreadUseCase @Inject constructor(
    private val chatRepository: ChatRepository
) : MemberChat {

    /**
     * Passes the member's id to the Int overload, then swaps each thread id for the single result
     * of getMyThread, turned into an Observable.
     */
    override fun getThread(member: MemberApi.MemberUI): Observable<UserThreadWrapper> {
        return getThread(member.id)
            .flatMap { threadId ->
                //threadId returned by createChatThread()
                Timber.d("threadId: $threadId")
                chatRepository.getMyThread(
                    threadId
                ).toObservable()
            }
            .subscribeOn(Schedulers.io())
    }

    fun getThread(personId: Int): Observable<String> {
        return getIdToken()
            .flatMap { token ->
                Timber.d("token:$token,receiverMemberId :$personId")
                // The request body pairs the fresh token with the receiver's member id, the two
                // fields createChatThread receives.
                val body = createJsonRequestBody(
                    "idToken" to token,
                    "receiverMemberId" to personId
                    /**
                     * idToken	string
                     * (FirebaseUserのgetIdtokenで発行したユーザートークン）
                     * receiverMemberId	(受信者のmemberId)
                     */
                )
                chatRepository.createChatThread(body)
                    .subscribeOn(Schedulers.io())
            }

    }

    /**
     * Wraps Firebase Auth's callback-based token request in an Observable that emits the token
     * string.
     */
    private fun getIdToken(): Observable<String>{
        return Observable.create { emitter ->
            SettingApplication.the().firebaseAuth.also {
                // Passing true asks Firebase for a refreshed token rather than a cached one. With
                // no current user, the elvis branch emits the error immediately.
                it.currentUser?.getIdToken(true)
                    ?.addOnSuccessListener { result ->
                        emitter.onNext(result.token!!)
                    }
                    ?.addOnFailureListener {
                        emitter.onError(Exception("沒有授權，稍後再試"))
                    }
                    ?: emitter.onError(Exception("沒有授權，稍後再試"))
            }
        }
    }
}
