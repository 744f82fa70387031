/*
 * Drives a search screen. Typed keys are debounced, then the search use case is queried with the
 * latest key and the category chosen through searchSetting, and the results are assigned to
 * dataStorage. Paging appends to the stored results, while a refresh replaces them, and a loading
 * placeholder is shown while the query runs. Picking a member either fetches a chat thread through
 * RxJava and emits a navigation event, or emits a profile navigation at once. Thread requests are
 * held in a composite disposable that is cleared with the view model.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.viewModelScope
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.chat.ChatRoomFragmentDirections
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.add
import com.selleren.iifans.helpers.errorParse
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.SearchCategory
import com.selleren.iifans.usecase.SearchUseCase
import com.selleren.iifans.usecase.ThreadUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

class SearchViewModel @Inject constructor(
    private val searchUseCase: SearchUseCase,
    private val threadUseCase: ThreadUseCase

) : BaseViewModel(searchUseCase), BuyDiamond by searchUseCase, MyInfo by searchUseCase {

    /**
     * Passes refresh through unchanged, together with the latest typed key and the current
     * category.
     */
    override suspend fun get(refresh: Boolean): List<RecyclerItemInt> {
        return searchUseCase.search(refresh, lastSearch, searchType)
    }

    val compositeDisposable = CompositeDisposable()

    fun searchSetting(type: Int) {
        searchType = searchUseCase.getSearchType(type)
    }


    /**
     * Starts as NONE until searchSetting is called, so getTiTle and get use NONE's title and
     * category before then.
     */
    private var searchType: SearchCategory = SearchCategory.NONE()

    fun getTiTle(): String {
        return searchType.title
    }

    /**
     * Written on each call to bindSearching. Every fetch reads it, so a paging fetch searches with
     * whatever key was typed last.
     */
    var lastSearch = ""

    /**
     * Debounce: each call records its key, waits 700 ms, and fetches only if no newer key has
     * replaced it. For example, if 'a' and then 'ab' arrive 300 ms apart, the 'a' coroutine wakes
     * to find lastSearch is 'ab' and returns, so only 'ab' triggers a refresh. Older coroutines
     * are not cancelled; they just exit.
     */
    fun bindSearching(key: String) {
        viewModelScope.launch {
            lastSearch = key
            delay(700)
            if(lastSearch != key){
                return@launch
            }
            fetch(refresh = true)
        }
    }

    /**
     * On refresh the list is first replaced by a single loading item; on paging the loading item
     * is appended. Then get is awaited, and its result either replaces dataStorage or is appended
     * to it.
     */
    override fun fetch(refresh: Boolean) {
        Timber.d("fetch called refresh :$refresh")
        viewModelScope.launch {
            try {
                if (refresh) _dataDisplay.value = listOf(LoadingItemInt) else _dataDisplay.add(LoadingItemInt)
                val queryList = get(refresh)
                //更新結果
                dataStorage = if (!refresh) {
                    dataStorage + queryList
                } else {
                    queryList
                }
            } catch (e: Exception) {
                Timber.e(e)
                // republish the stored items so the loading placeholder is removed
                dataStorage = dataStorage
            }
            // Runs after both success and any caught Exception, so the refresh and loading flags
            // are always reset.
            if (refresh) isRefreshing.value = false
            isLoading = false
        }
    }

    /**
     * The thread request runs on the io scheduler and its result is observed on the main thread,
     * so the navigation update happens on the UI thread.
     */
    fun goChat(member: MemberApi.MemberUI) {
        compositeDisposable.add(
            threadUseCase.getThread(member)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val directions =
                            ChatRoomFragmentDirections.actionGlobalChatRoomFragment(response, ChatRoom.Private, member)
                        navigation.value = EventWrapper(NavigateDes.ChatRoom(directions))
                    },
                    {
                        if(it is HttpException){
                            // For HTTP failures, the server's error body is parsed into the
                            // failure message. A missing body becomes an empty string before
                            // parsing.
                            val errorMessage = it.response()?.errorBody()?.string() ?: ""
                            navigation.value = EventWrapper(NavigateDes.FailNavigation(
                                errorMessage.errorParse()))
                            Timber.e(errorMessage)
                        } else {
                            Timber.e(it)
                            navigation.value = EventWrapper(NavigateDes.FailNavigation("系統錯誤"))
                        }
                    }
                )
        )
    }

    fun goProfile(member: MemberApi.MemberUI) {
        val direction = PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(true, member)
        navigation.value = EventWrapper(NavigateDes.PersonalMain(direction))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any thread request still running, so its callbacks cannot fire after the view
        // model is gone.
        compositeDisposable.clear()
    }

}
