/*
 * Hands paging, loading state, refresh flag and the displayed list to BuyItemUseCase, so the base
 * class's own storage and fetch path go unused here.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData

import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.usecase.BuyItemUseCase

import javax.inject.Inject

import timber.log.Timber

class BuyItemsViewModel @Inject constructor(private val buyItemUseCase: BuyItemUseCase) :
    BaseViewModel(buyItemUseCase) {
    /**
     * Set once from the use case's value when the view model is created.
     */
    override var isLoading: Boolean = buyItemUseCase.isLoading
    val moreInfo = buyItemUseCase.moreInfo
    override val isRefreshing = buyItemUseCase.isRefreshing
    /**
     * The use case's LiveData is cast so views observe it as the base list type.
     */
    override val dataDisplay: LiveData<List<RecyclerItemInt>> get() = buyItemUseCase.dataDisplay as LiveData<List<RecyclerItemInt>>

    override fun fetchDataOrNot(position: Int) {
        return buyItemUseCase.fetchDataOrNot(position)
    }

    override fun fetch(
        refresh: Boolean
    ) {
        return buyItemUseCase.fetch(refresh)
    }

    /**
     * The use case is cleared after the base class finishes its own cleanup.
     */
    override fun onCleared() {
        Timber.e("onCleared called")
        super.onCleared()
        buyItemUseCase.clear()
    }

    fun favoriteOrNot(item: BuyItemsUI) {
        buyItemUseCase.favoriteOrNot(item)
    }

    override suspend fun get(refresh: Boolean): List<RecyclerItemInt> = buyItemUseCase.get(refresh)
}
