/*
 * Adapts FavoriteUseCase to the BaseViewModel contract. Loading, refresh state, displayed data and
 * the more-info events all come from the use case, so this model only forwards calls to it.
 * onCleared releases the use case.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.setting.Info
import com.selleren.iifans.usecase.FavoriteUseCase
import javax.inject.Inject
import timber.log.Timber

class FavoritesViewModel @Inject constructor(private val favoriteUseCase: FavoriteUseCase) : BaseViewModel(favoriteUseCase) {

    /**
     * This copies the use case's flag once at construction. Later changes to either value are not
     * shared.
     */
    override var isLoading: Boolean = favoriteUseCase.isLoading
    override val isRefreshing: MutableLiveData<Boolean> = favoriteUseCase.isRefreshing
    /**
     * Casts the use case's LiveData on each read, so it returns the use case's instance rather
     * than a copy.
     */
    override val dataDisplay: LiveData<List<RecyclerItemInt>>
        get() = favoriteUseCase.dataDisplay as LiveData<List<RecyclerItemInt>>
    /**
     * The same object as the use case's moreInfo, so posts from either side reach the same
     * observers.
     */
    val moreInfo: MutableLiveData<EventWrapper<Info>> = favoriteUseCase.moreInfo as MutableLiveData<EventWrapper<Info>>

    override fun fetchDataOrNot(position: Int) {
        favoriteUseCase.fetchDataOrNot(position)
    }

    override fun fetch(refresh: Boolean) {
        favoriteUseCase.fetch(refresh)
    }

    override fun onCleared() {
        Timber.e("onCleared called")
        super.onCleared()
        // The use case is cleared after the base cleanup.
        favoriteUseCase.clear()
    }

    fun favoriteOrNot(item: BuyItemsUI) {
        favoriteUseCase.favoriteOrNot(item)
    }

    override suspend fun get(refresh: Boolean): List<RecyclerItemInt> = favoriteUseCase.get(refresh)
}
