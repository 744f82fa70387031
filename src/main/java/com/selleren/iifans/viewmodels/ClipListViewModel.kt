/*
 * Backs a clip list: get, the override of BaseViewModel's loader, returns
 * ClipListUseCase.getClips, and the use case also holds the selected category and the current
 * member id. The list is kept in the inherited dataStorage, which the constructor's subscription
 * to the shared updateEvent stream rewrites or reloads. refreshAll and dataOutdated run on
 * viewModelScope and replace dataStorage only once their use-case call returns. onCleared releases
 * both the use case and the event subscription.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.viewModelScope
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.changeDisplayName
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.ClipCategory
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.usecase.ClipListUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class ClipListViewModel @Inject constructor(private val clipUseCase: ClipListUseCase) : BaseViewModel(clipUseCase) {

    val compositeDisposable = CompositeDisposable()

    init {
        // Events are observed on the main thread, so the writes to dataStorage below happen there.
        compositeDisposable.add(updateEvent.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is ModelUpdate.AliasChange -> {
                    // Builds a new list: the matching result items keep the same object, with
                    // changeDisplayName applied to their member. All other items pass through
                    // unchanged.
                    dataStorage = dataStorage.map { riis ->
                        if (riis is ClipResult.Result && riis.member.id == it.memberId) {
                            riis.apply {
                                member.changeDisplayName(it.alias)
                            }
                        } else riis
                    }
                }
                is ModelUpdate.ResourceExpired -> {
                    // Expired resources and new subscriptions both reload the whole list rather
                    // than patching single items.
                    refreshAll()
                }
                is ModelUpdate.ToSubscribe -> refreshAll()
                else -> {
                }
            }
        })
    }

    fun categorySetting(category: ClipCategory) {
        clipUseCase.setClipCategory(category)
    }

    override suspend fun get(refresh: Boolean): List<RecyclerItemInt> {
        return clipUseCase.getClips(refresh)
    }

    fun getCategory() = clipUseCase.category

    fun getMyId() = clipUseCase.myMemberId

    /**
     * Replaces the entire list with the use case's full reload. For example, if 40 items are shown
     * and the reload returns 20, dataStorage becomes those 20.
     */
    private fun refreshAll() {
        viewModelScope.launch {
            try {
                val data = clipUseCase.refreshAll()
                Timber.e("refresh all :${data.size}")
                dataStorage = data
            } catch (e: Exception) {
                // keep the current list when the refresh fails
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        clipUseCase.clear()
        // Clearing the disposable ends the updateEvent subscription started in init.
        compositeDisposable.clear()
    }

    fun goProfile(member: MemberApi.MemberUI) {
        // The true flag and the tapped member are passed as the two arguments of the global
        // profile action.
        val dir = PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(true, member)
        navigation.value = EventWrapper(NavigateDes.PersonalMain(dir))
    }

    /**
     * Only the Follow category is updated here. The current displayed list goes to updateData, and
     * nothing happens while dataDisplay has no value.
     */
    fun dataOutdated() {
        if (getCategory() is ClipCategory.Follow) {
            viewModelScope.launch {
                dataDisplay.value?.let { dataStorage = clipUseCase.updateData(it) }
            }
        }
    }
}
