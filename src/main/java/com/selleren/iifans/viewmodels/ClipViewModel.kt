/*
 * Holds a clip list for one category and keeps it in step with app-wide update events. The
 * category lives in ClipUseCase and is set through categorySetting; loading, unlocker lists and
 * single-clip lookups also go through the use case. Updates from updateEvent are handled on the
 * main thread and applied by rebuilding dataStorage. dataOutdated refreshes the displayed list for
 * the follow category. The event subscription sits in compositeDisposable and is dropped, together
 * with the use case state, in onCleared.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.changeDisplayName
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.personui.OnUpdateListener
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.ClipCategory
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.usecase.ClipUseCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class ClipViewModel @Inject constructor(private val clipUseCase: ClipUseCase) :
    BaseViewModel(clipUseCase) {

    /**
     * Stays -1 until setMyId is called, and only setMyId writes it from outside.
     */
    var myMemberId: Int = -1
        private set

    val compositeDisposable = CompositeDisposable()

    init {
        // category is read on each event, so the branch follows whatever category the use case
        // holds when the event arrives, not the one held at construction.
        val disposable = updateEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {

                if (category is ClipCategory.Person && (category as ClipCategory.Person).isMe) {
                    // For the member's own clip list, a transformed clip gets uploadStatus 1, a
                    // published one is set active and an unlocked one gains one unlock; other
                    // events are ignored.
                    when (it) {
                        is ModelUpdate.ClipTransfromed -> {
                            changeClipState(it.clipId, 1)
                        }
                        is ModelUpdate.ClipPublished -> {
                            changeClipState(it.clipId, active = true)
                        }

                        is ModelUpdate.ClipUnlocked -> {
                            changeClipState(it.clipId, addUnlockCount = true)
                        }
                        else -> {}
                    }
                } else {

                    if (it is ModelUpdate.AliasChange) {
                        // Other lists react only to alias changes: each result whose member id
                        // matches gets a renamed member, changed in place, and the list is then
                        // reassigned.
                        dataStorage = dataStorage.map { item ->
                            item.also { i ->
                                if (i is ClipResult.Result && i.member.id == it.memberId) {
                                    i.member = i.member.changeDisplayName(it.alias)
                                }
                            }
                        }
                    }

                }
            })

        compositeDisposable.add(disposable)
    }

    fun categorySetting(category: ClipCategory) {
        clipUseCase.setCategory(category)
    }


    private fun updateObserve(category: ClipCategory?) {

        if (category is ClipCategory.Person && category.isMe) {
            val disposable = updateEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {

                    when (it) {
                        is ModelUpdate.ClipTransfromed -> {
                            changeClipState(it.clipId, 1)
                        }
                        is ModelUpdate.ClipPublished -> {
                            changeClipState(it.clipId, active = true)
                        }

                        is ModelUpdate.ClipUnlocked -> {
                            changeClipState(it.clipId, addUnlockCount = true)
                        }
                        else -> {}
                    }

                })

            compositeDisposable.add(disposable)
        }
    }

    // Replaces the matching clip with a copy carrying the given state; null arguments keep the current value.
    private fun changeClipState(
        clipId: Int,
        uploadStatus: Int? = null,
        active: Boolean? = null,
        addUnlockCount: Boolean? = null
    ) {
        // With no matching clip the list is left untouched.
        val has = dataStorage.find { it is ClipResult.Result && it.id == clipId }
        Timber.d("has clip item:$has")

        has?.let { storage ->

            dataStorage = dataStorage.map { i ->
                if (i is ClipResult.Result && i.id == clipId) {

                    val status = uploadStatus ?: i.uploadStatus
                    val isActive = active ?: i.active

                    // The count is raised on the existing item before copying, so an unlockCount
                    // of 3 becomes 4 in the copy.
                    if (addUnlockCount == true) {
                        i.unlockCount++
                    }
                    i.copy(
                        uploadStatus = status, active = isActive,
                        unlockCount = i.unlockCount
                    )

                } else i
            }
        }


    }

    override suspend fun get(refresh: Boolean): List<RecyclerItemInt> {
        // Passes null as the second argument and forwards refresh unchanged.
        return clipUseCase.getClips(refresh, null)

    }

    /**
     * Reads through to the use case, so it reflects the latest categorySetting call.
     */
    val category: ClipCategory
        get() = clipUseCase.clipCategory


    fun setMyId(id: Int) {
        myMemberId = id
    }


    fun updateItem(resource: ClipResult.Result) {

        // Each entry whose id equals resource.id is swapped for resource, and the others are kept
        // as they are.
        dataStorage = dataStorage.map { item ->
            if (item.id == resource.id) {
                resource
            } else item
        }

    }

    fun displayUnlockers(clipId: Int, refresh: Boolean = false): MutableLiveData<List<ClipResult.UnlocksResult>> {
        return clipUseCase.displayUnlockers(clipId, refresh)
    }

    override fun onCleared() {
        super.onCleared()

        clipUseCase.clear()

        // Clearing the disposables ends the updateEvent subscription started in init.
        compositeDisposable.clear()
    }


    fun goProfile(member: MemberApi.MemberUI) {

        // Opens the profile of another member, so isNotMyself is always true here.
        val action = PersonalMainFragmentDirections
            .actionGlobalPersonalProfileFragment(isNotMyself = true, member = member)

        navigation.value = EventWrapper(NavigateDes.PersonalMain(action))
    }

    suspend fun getClip(clipId: Int): ClipResult.Result {

        return clipUseCase.getClip(clipId)
    }


    fun dataOutdated() {
        // Only the follow category refreshes; for any other category the call does nothing.
        if (category is ClipCategory.Follow) {
            viewModelScope.launch {

                // The currently displayed list is the input, and if nothing is displayed yet,
                // dataStorage is kept.
                dataDisplay.value?.let {
                    dataStorage = clipUseCase.updateData(it)
                }


            }
        }
    }
}
