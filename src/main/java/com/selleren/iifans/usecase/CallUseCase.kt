/*
 * Starts a call to another member and keeps a cached gift list for use during calls. pushCall runs
 * in the caller's coroutine scope. A child coroutine sends the video or voice push, while the
 * parent builds a Calling payload from the current member LiveData and sends it as a channel
 * invite. Gifts load through an RxJava subscription on the io scheduler at construction, and again
 * on any read that finds the list empty. Diamond purchase URLs are passed through from the sub
 * repository.
 */
package com.selleren.iifans.usecase

import androidx.lifecycle.LiveData
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.selleren.iifans.domain.Calling
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.SettingApplication
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class CallUseCase @Inject constructor(
        private val repository: MemberRepositoryImpl, private val subRepository: SubRepository) : BuyDiamond {

    val member: LiveData<MemberApi.MemberUI> = repository.meLiveData

    val firebaseDb: DatabaseReference = FirebaseDatabase.getInstance().reference

    // Refetches the gift list whenever it is read while still empty
    var gifts = listOf<OptionItem>()
        get() {
            // The fetch is asynchronous, so a read while empty returns the empty list at once.
            // Each such read starts another fetch.
            if (field.isEmpty()) {
                fetchGifts()
            }
            return field
        }

    private val compositeDisposables = CompositeDisposable()

    init {
        fetchGifts()
    }


    fun pushCall(personId: Int, callType: Int, channel: String, threadId: String, viewModelScope: CoroutineScope) {
        Timber.e("pushCall triggered")
        viewModelScope.launch {
            try {

                // This child coroutine lets the invite go out without waiting for the push. A push
                // failure is caught and logged here, so it does not stop the invite.
                launch {
                    try {
                        // Only 1 (video) and 0 (voice) send a push. Any other callType skips the
                        // push but still sends the invite.
                        if (callType == 1) {
                            repository.pushVideoCall(personId, channel, threadId)
                        } else if (callType == 0) {
                            repository.pushVoiceCall(personId, channel, threadId)
                        }
                    } catch (e: java.lang.Exception) {
                        Timber.e(e)
                    }
                }

                // If the member LiveData has no value yet, the caller name becomes "", the id and
                // member type become 0, and the image is null.
                val value = Calling(
                        callingType = callType,
                        channelId = channel,
                        callerImage = member.value?.headShotUrl,
                        callerName = member.value?.name ?: "",
                        callerId = member.value?.id ?: 0,
                        callerMemberType = member.value?.memberType ?: 0,
                        threadId = threadId,
                        receiverId = personId)

                SettingApplication.the().agoraApi.channelInviteUser2(
                        channel,
                        personId.toString(),
                        value.toJsonString())


            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Builds the path status/<id>/calling and returns only the reference. Callers must read or
     * listen to it themselves.
     */
    fun isInCall(id: Int): DatabaseReference = firebaseDb.child("status").child(id.toString()).child("calling")


    fun fetchGifts() {
        compositeDisposables.add(
                repository.getGiftLisNC()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                { gifts2 ->
                                    gifts = gifts2.map { giftApi ->
                                        OptionItem(giftApi.id.toString(), giftApi.iconUrl, giftApi.name, giftApi.point)
                                    }
                                },
                                { error ->
                                    Timber.d("error $error")
                                }
                        )
        )
    }

    fun getGift(giftId: Int): OptionItem? {
        // Compares by parsing each stored string id, so giftId 5 matches an item with id "5".
        // Returns null when nothing matches, including while the list is still empty.
        return gifts.find { it.id?.toInt() == giftId }
    }

    /**
     * The getter reads the sub repository's observable on every access instead of storing it.
     */
    override val buyDiamondURLNC: Observable<String> get() = subRepository.buyDiamondURLNC

    override val buyDiamondUrl: Observable<String> get() = subRepository.buyDiamondUrl

}
