/*
 * Holds the state of one browsed resource for a playback screen and turns user actions and player
 * callbacks into LiveData that the screen observes. Favorite toggling, unlocking and refreshing go
 * to the repository through RxJava or coroutines. Their results are written back into resource,
 * favoriteOrNot and one-shot EventWrapper values such as moreInfo, pause and unlockConfirm.
 * category picks the repository calls that unlock and refresh use, so it and resource must be set
 * before those run. A shared updateEvent stream links this model to others: a ToSubscribe event
 * refetches the resource, and each refetch emits ResourceExpired.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.model.ResourceRepository
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.IIApiException
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.PlayState
import com.selleren.iifans.setting.updateEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.HttpException

import timber.log.Timber

/**
 * Forwards the MyInfo members to memberRepository and the BuyDiamond members to subRepository. It
 * receives ExoPlayer callbacks only after it is registered as a Player.Listener on a player.
 */
class BrowseResourceViewModel @Inject constructor(
    val repository: ResourceRepository,
    private val memberRepository: MemberRepository,
    private val subRepository: SubRepository
) : ViewModel(), MyInfo by memberRepository, BuyDiamond by subRepository, Player.Listener {

    /**
     * Chooses the CHAT or CLIP repository calls in unlockClick and refreshResource. While it is
     * NONE or any other value, neither fetches anything, though refreshResource still emits
     * ResourceExpired.
     */
    var category: ActionCategory = ActionCategory.NONE

    /**
     * Several paths change the held object in place and then assign it back so that observers
     * fire. The subscribe path in unlockClick sets purchased without reassigning, so resource
     * observers are not notified there.
     */
    val resource = MutableLiveData<ResourcePlay?>()
    /**
     * Kept apart from resource. addFavoriteOrNot reads it to pick add or remove, and does nothing
     * while it is null.
     */
    val favoriteOrNot = MutableLiveData<Boolean?>()

    val moreInfo = MutableLiveData<EventWrapper<Info>>()
    val unlockConfirm = MutableLiveData<EventWrapper<DisplayDialog>>()
    val noForeverUnlock = MutableLiveData<Boolean?>()
    /**
     * true asks the screen to pause before an unlock dialog, and false resumes it after a
     * subscribe unlock of a clip.
     */
    val pause = MutableLiveData<EventWrapper<Boolean?>>()
    /**
     * Derived in onPlayerStateChanged from player callbacks and the resource's unlock flag.
     */
    val combine = MutableLiveData<EventWrapper<PlayState?>>()

    val backToStart = MutableLiveData<EventWrapper<Boolean>>()

    private val compositeDisposable = CompositeDisposable()

    private fun addMyFavorite(category: Int, id: Int): Observable<Boolean> {
        return repository.addMyFavorite(category, id)
    }

    private fun removeMyFavorite(category: Int, id: Int): Observable<Boolean> {
        return repository.removeMyFavorite(category, id)
    }

    init {

        // Observed on the main thread because the handler writes LiveData directly. Errors are
        // swallowed, and an error ends the subscription.
        compositeDisposable.add(updateEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only ToSubscribe triggers a refetch. refreshResource emits ResourceExpired,
                // which falls into the empty branch here, so a refetch does not trigger itself
                // again.
                when (it) {
                    is ModelUpdate.ToSubscribe -> {
                        refreshResource()
                    }
                    else -> {}
                }
            }, {

            }))

    }

    /**
     * favoriteOrNot is set before resource, so a resource observer already reads the matching
     * favorite flag.
     */
    fun updateResouce(detail: ResourcePlay) {
        favoriteOrNot.value = detail.favorite
        resource.value = detail
    }

    fun addFavoriteOrNot() {
        resource.value?.let {
            // An unpurchased clip cannot be favorited yet, so the screen is paused and asked to
            // confirm an unlock priced at the item's point. Confirming calls unlockClick(true,
            // true). On a CLIP success that marks the clip purchased and calls this method again,
            // which then passes this check.
            if (it is ClipResult.Result && !it.purchased) {
                pause.value = EventWrapper(true)
                unlockConfirm.value = EventWrapper(
                    DisplayDialog(
                        "\u8981\u89e3\u9396\u5178\u85cf\u55ce",
                        "\u4f60\u5fc5\u9808\u8981\u300e\u89e3\u9396\u5178\u85cf\u300f\u672c\u7247\u624d\u53ef\u4ee5\u4f7f\u7528\u672c\u529f\u80fd\n\u82b1\u8cbb"
                                + it.point
                                + "\u947d\u77f3\uff1f"
                    ) {
                        unlockClick(true, true)
                    }
                )
                return
            }
            Timber.d("itemCategory is ${it.itemCategory}")
            resource.value?.let { detail ->
                val id = detail.id
                // Toggles from the current flag: true removes the favorite and false adds it. On
                // success, the flag becomes !fav in resource, in favoriteOrNot and in the
                // repository's stored state.
                favoriteOrNot.value?.let { fav ->
                    val favorite = if (fav) {
                        removeMyFavorite(it.itemCategory, id)
                    } else {
                        addMyFavorite(it.itemCategory, id)
                    }

                    compositeDisposable.add(favorite
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ success ->
                            if (resource.value != null) {
                                resource.value?.favorite = !fav
                            }
                            favoriteOrNot.value = !fav
                            repository.updateFavoriteState(id, !fav)
                        }, { error ->
                            (error as? HttpException)?.let { message ->
                                val errorBody = message.response()?.errorBody()?.string() ?: ""
                                Timber.e(errorBody)
                            }
                            // Every failure shows the same fixed message; an HTTP error body is
                            // only logged.
                            moreInfo.value =
                                EventWrapper(Info.JustMessage("\u7db2\u8def\u932f\u8aa4\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66"))
                        })
                    )
                }
            }
        }
    }

    /**
     * Emits nothing while resource is null.
     */
    fun loadVideoError() {
        resource.value?.let {
            moreInfo.value = EventWrapper(Info.ErrorLoadVideo(it.imageSourceUrl))
        }
    }


    /**
     * Acts only when playWhenReady is false and unlock is non-null. For example, reaching
     * STATE_READY with unlock true emits FREEPLAY on every such callback, while unlock false emits
     * PREPLAY. Other playback states emit nothing.
     */
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        if (playWhenReady) return
        val unlock = resource.value?.unlock
        Timber.d("unlock now $unlock")
        unlock?.let {

            // Locked resources only get the preview state once while ready
            if (playbackState == Player.STATE_READY && it) {
                combine.value = EventWrapper(PlayState.FREEPLAY)
            } else if (playbackState == Player.STATE_READY && !it) {
                if (combine.value?.peekContent() == PlayState.PREPLAY) {
                    return
                }
                combine.value = EventWrapper(PlayState.PREPLAY)
            }
        }


    }

    /**
     * Playback failures take the same path as a failed load, so the screen receives ErrorLoadVideo
     * with the image URL.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        loadVideoError()
        Timber.e("video play $error")
    }

    /**
     * isSubscribe selects how a CLIP success is applied. addFavorite runs addFavoriteOrNot again
     * after success, so a favorite that needed an unlock can finish. Both branches read the id
     * with !!, so resource must be non-null, and failures go to processError.
     */
    fun unlockClick(
        isSubscribe: Boolean,
        addFavorite: Boolean = false
    ) {

        when (category) {
            is ActionCategory.CHAT -> {
                val disposable = repository.unlockChatItem(resource.value!!.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        moreInfo.value = EventWrapper(Info.ConsumeSuccess(it.point))
                        // Copies the unlocked fields into the existing object, then reassigns it
                        // so observers see the new URLs.
                        resource.value?.let { old ->
                            old.unlock = it.resource.unlock
                            old.imageSourceUrl = it.resource.imageSourceUrl
                            old.videoSourceUrl = it.resource.videoSourceUrl
                            resource.value = old
                        }

                        repository.insertBuyItems(it.resource)
                        if (addFavorite) {
                            addFavoriteOrNot()
                        }
                    }, {
                        processError(it)
                    })
                compositeDisposable.add(disposable)
            }
            is ActionCategory.CLIP -> {
                val disposable = repository.unlockClipItem(resource.value!!.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Posted rather than set, so observers receive the success message on a
                        // later main-loop pass, after the state changes below.
                        moreInfo.postValue(EventWrapper(Info.ConsumeSuccess(it.point)))
                        // A subscribe unlock only marks the clip purchased and resumes playback,
                        // keeping the current unlock flag and URL. Otherwise the new unlock flag
                        // and video URL are copied in and resource is reassigned. Both casts
                        // expect the held item to be a ClipResult.Result.
                        if (isSubscribe) {
                            noForeverUnlock.value = true
                            pause.value = EventWrapper(false)
                            resource.value?.let { old ->
                                (old as ClipResult.Result).purchased = true
                            }
                        } else {
                            resource.value?.let { old ->
                                old.unlock = it.clip.unlock
                                old.videoSourceUrl = it.clip.videoSourceUrl
                                (old as ClipResult.Result).purchased = true
                                resource.value = old
                            }
                        }
                        repository.insertBuyItems(it.clip)
                        if (addFavorite) {
                            addFavoriteOrNot()
                        }

                    }, {
                        processError(it)
                    })
                compositeDisposable.add(disposable)
            }
            ActionCategory.NONE -> {

            }
            else -> {}
        }
    }

    /**
     * Turns an unlock failure into exactly one moreInfo event. An HTTP body that contains a fixed
     * marker string becomes LackPoints, as does an IIApiException whose code contains A0002. Any
     * other error becomes JustMessage, and a null exception message becomes the text null through
     * toString.
     */
    private fun processError(it: Throwable) {
        when (it) {
            is HttpException -> {
                val errorBody = it.response()?.errorBody()?.string() ?: ""
                Timber.e(errorBody)
                when {
                    errorBody.contains("\u947d\u77f3\u4e0d\u8db3") -> {
                        moreInfo.postValue(
                            EventWrapper(
                                Info.LackPoints
                            )
                        )
                    }
                    else -> {
                        moreInfo.postValue(EventWrapper(Info.JustMessage(it.message.toString())))
                    }
                }
            }
            is IIApiException -> {
                Timber.e(it.detail.toString())
                when {
                    it.detail.code.contains("A0002") -> {
                        moreInfo.postValue(
                            EventWrapper(
                                Info.LackPoints
                            )
                        )
                    }
                    else -> {
                        moreInfo.postValue(EventWrapper(Info.JustMessage(it.detail.message)))
                    }
                }
            }
            else -> {
                Timber.e(it)
                moreInfo.postValue(EventWrapper(Info.JustMessage(it.message.toString())))
            }
        }
    }

    /**
     * viewModelScope dispatches on the main thread, so resource can be set directly. A null
     * resource makes the !! throw, and the catch turns that into a message without fetching
     * anything. ResourceExpired is emitted after the try on both success and failure.
     */
    fun refreshResource() {

        viewModelScope.launch {
            try {
                when (category) {
                    is ActionCategory.CHAT -> {
                        resource.value = repository.getResourcesInfo(resource.value!!.id)
                    }
                    is ActionCategory.CLIP -> {
                        resource.value = repository.getClip(resource.value!!.id)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                moreInfo.value = EventWrapper(Info.JustMessage("\u7cfb\u7d71\u932f\u8aa4"))
            }
            updateEvent.onNext(
                ModelUpdate.ResourceExpired
            )
        }
    }

    /**
     * Uses the same confirm flow as addFavoriteOrNot, priced at the resource's point. Confirming
     * unlocks by subscribe without adding a favorite, and resource must be non-null here.
     */
    fun unlockForever() {
        pause.value = EventWrapper(true)
        val text = "\u82b1\u8cbb" + resource.value!!.point + "\u947d\u77f3\uff1f"
        unlockConfirm.value = EventWrapper(
            DisplayDialog("\u8981\u89e3\u9396\u5178\u85cf\u55ce",
                text
            ) {
                unlockClick(true, false)
            }
        )

    }

    fun updateMyInfo() {
        // Runs updateMe from the MyInfo delegate in viewModelScope, so the call is cancelled when
        // the model is cleared.
        viewModelScope.launch {
            updateMe()
        }
    }

    // Public because BrowseResourceFragment gets this model by injection, not from a
    // ViewModelProvider, so it calls this itself in onDestroy.
    public override fun onCleared() {
        // Clearing disposes the updateEvent subscription and any pending repository requests, so
        // their callbacks no longer write LiveData.
        compositeDisposable.clear()
        super.onCleared()
    }


}
