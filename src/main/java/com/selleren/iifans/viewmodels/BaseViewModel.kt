/*
 * Keeps a paged list of recycler items for subclasses and publishes it through LiveData, loading
 * more as the user scrolls. Setting viewBottomPosition calls fetchDataOrNot, which calls fetch
 * only when the bottom is near the end of the list, the use case reports more data and no load is
 * running. fetch starts a coroutine that shows a loading placeholder, calls the subclass's get and
 * merges the result into dataStorage. Every assignment to dataStorage republishes the list to
 * _dataDisplay, so views only observe dataDisplay.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.add
import com.selleren.iifans.helpers.upsertFront
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.usecase.BaseCase

import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.launch

import timber.log.Timber

abstract class BaseViewModel constructor(private val usecase: BaseCase) : ViewModel() {
    open var isLoading = false
    open val dataDisplay: LiveData<List<RecyclerItemInt>>
        get() = _dataDisplay
    open var _dataDisplay = MutableLiveData<List<RecyclerItemInt>>(listOf())
    protected open var dataStorage: List<RecyclerItemInt> = listOf()
        @Synchronized get() = field
        /**
         * Writing LiveData.value is only allowed on the main thread, so this setter must be called
         * from it.
         */
        @Synchronized set(value) {
            field = value
            _dataDisplay.value = field
        }
    val navigation = MutableLiveData<EventWrapper<NavigateDes>>()
    open val isRefreshing = MutableLiveData<Boolean>()
    var key = ""
    var uiDataPerPage = 6
    var uiPage = 1
    val positionLock = ReentrantLock()
    var viewBottomPosition = -1
        set(position) {
            field = position
            // The starting value of -1, and 0, never trigger a fetch.
            if (position <= 0) return
            fetchDataOrNot(position)
        }

    abstract suspend fun get(
        refresh: Boolean
    ): List<RecyclerItemInt>

    /**
     * True only while the use case's pageOnServer is 1.
     */
    fun needFetch(): Boolean {
        return usecase.pageOnServer == 1
    }

    open fun fetchDataOrNot(
        position: Int
    ) {
        // With 20 stored items and a bottom position of 16, 20 - 16 = 4 < 6, so the next page is
        // fetched.
        if (dataStorage.size - position < uiDataPerPage && usecase.isMoreData && !isLoading) {
            Timber.d("position:$position,size:${dataStorage.size}")
            isLoading = true
            fetch()
        }
    }

    open fun fetch(
        refresh: Boolean = false
    ) {
        if (refresh)
            isRefreshing.value = true
        viewModelScope.launch {
            try {
                // show a loading placeholder while the next page is fetched
                _dataDisplay.add(LoadingItemInt)
                val temp = get(refresh)
                // A refresh merges the new items at the front through upsertFront, while a page
                // load appends them.
                dataStorage = if (refresh) dataStorage.upsertFront(temp) else dataStorage + temp
            } catch (e: Exception) {
                Timber.e(e)
                // republish the stored items so the loading placeholder is removed
                dataStorage = dataStorage
            }
            if (refresh)
                isRefreshing.value = false
            // isLoading is reset on both success and failure, so later scrolling can request
            // another page.
            isLoading = false
        }

    }

    fun getItem(position: Int): RecyclerItemInt {
        return dataStorage[position]
    }

    open fun deleteItem(item: RecyclerItemInt) {
        // Removes every item whose id matches, not only the first.
        dataStorage = dataStorage.filter { it.id != item.id }
    }

}
