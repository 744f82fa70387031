package com.selleren.iifans.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.changeDisplayName
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.ClipCategory
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.usecase.MemberClipUseCase
import com.selleren.iifans.usecase.ThreadUseCase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class MemberClipViewModel @Inject constructor(
    private val clipUseCase: MemberClipUseCase,
    private val threadUseCase: ThreadUseCase
) : BaseViewModel(clipUseCase) {
    val compositeDisposable = CompositeDisposable()

    init {

        // This subscription lasts until onCleared clears compositeDisposable.
        compositeDisposable.add(
            updateEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val category = getCategory()
                    // Only the user's own clip list reacts to upload, transform, publish and
                    // unlock events. Every other category reacts only to alias changes and
                    // subscription or expiry events. So an AliasChange on the user's own list is
                    // ignored.
                    if (category is ClipCategory.Person && category.isMe) {
                        when (it) {
                            is ModelUpdate.ClipUpload -> fetch(true)
                            is ModelUpdate.ClipTransfromed -> changeClipState(it.clipId, 1)
                            is ModelUpdate.ClipPublished -> changeClipState(
                                it.clipId,
                                active = true
                            )

                            is ModelUpdate.ClipUnlocked -> changeClipState(
                                it.clipId,
                                addUnlockCount = true
                            )
                            else -> {}
                        }
                    } else {
                        when (it) {
                            is ModelUpdate.AliasChange -> {
                                // The display name is changed on the existing member object. The
                                // mapped list is then assigned back to dataStorage.
                                dataStorage = dataStorage.map { item ->
                                    if (item is ClipResult.Result && item.member.id == it.memberId) {
                                        item.member.changeDisplayName(it.alias)
                                    }
                                    item
                                }
                            }

                            is ModelUpdate.ResourceExpired, is ModelUpdate.ToSubscribe -> {
                                // Expiry or a new subscription can change what every clip shows,
                                // so the whole list is reloaded.
                                refreshAll()
                            }
                            else -> {}
                        }
                    }
                }
        )
    }

    fun categorySetting(category: ClipCategory) {
        clipUseCase.setClipCategory(category)
    }

    private fun changeClipState(
        clipId: Int,
        uploadStatus: Int? = null,
        active: Boolean? = null,
        addUnlockCount: Boolean? = null
    ) {
        // If no clip has this id, dataStorage is left untouched and not reassigned.
        val result = dataStorage.firstOrNull { it is ClipResult.Result && it.id == clipId }
        Timber.d("has clip item:$result")
        result?.let {
            dataStorage = dataStorage.map {
                if (it is ClipResult.Result && it.id == clipId) {
                    // A null argument keeps the clip's current value.
                    val status = uploadStatus ?: it.uploadStatus
                    val isActive = active ?: it.active

                    if (addUnlockCount == true) {
                        // The count is raised on the existing item before copying. The old
                        // instance changes too, and the copy carries the raised count. For
                        // example, 3 becomes 4 on both.
                        it.unlockCount++
                    }

                    return@map it.copy(active = isActive, uploadStatus = status, unlockCount = it.unlockCount)
                }
                return@map it
            }


        }
    }

    override suspend fun get(refresh: Boolean): List<RecyclerItemInt> {
        return clipUseCase.getClips(refresh)
    }

    fun getCategory(): ClipCategory {
        return clipUseCase.category
    }

    private fun refreshAll() {
        viewModelScope.launch {
            try {
                // dataStorage is replaced only when the reload succeeds.
                dataStorage = clipUseCase.refreshAll().also {
                    Timber.e("refresh all :${it.size}")
                }
            } catch (e: Exception) {
                // failures are ignored, the current list stays
            }
        }
    }

    fun displayUnlockers(
        clipId: Int,
        refresh: Boolean = false
    ): MutableLiveData<List<ClipResult.UnlocksResult>> {
        return clipUseCase.displayUnlockers(clipId, refresh)
    }

    override fun onCleared() {
        super.onCleared()
        // The use case is cleared along with the model, because it holds the category and cached
        // clips.
        clipUseCase.clear()
        compositeDisposable.clear()
    }

    fun goProfile(member: MemberApi.MemberUI) {
        val action = PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(true, member)
        navigation.value = EventWrapper(NavigateDes.PersonalMain(action))
    }

    fun getUserThread(member: MemberApi.MemberUI): Observable<UserThreadWrapper> {
        return threadUseCase.getThread(member)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}
