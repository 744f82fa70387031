/*
 * Pages the user's purchased items into a display list that combines a local repository query with
 * remote fetches. fetch() sets the page counter and observes a LiveData query limited to
 * pages*gridDataQuerySize rows. fetchFromRemote() pulls data on an IO coroutine and stores it
 * through the repository, and _dataDisplay changes only when that observer fires. The observer
 * publishes each emission and asks for another remote fetch when rows are short or an image URL
 * fails cdnOver1hr. pages, isLoading and isMoreData are shared by all these paths, and clear()
 * stops the scope, the observer and the Rx subscriptions.
 */
package com.selleren.iifans.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.BuyItems
import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.domain.asBuyItemUI
import com.selleren.iifans.domain.changeDisplayName
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.add
import com.selleren.iifans.helpers.cdnOver1hr
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.updateEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

open class BuyItemUseCase @Inject constructor(val repository: MemberRepositoryImpl) :
    BaseCase() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; once clear() cancels the
     * scope, later launches do not run.
     */
    val scope = CoroutineScope(SupervisorJob())
    /**
     * Number of pages currently requested: refresh resets it to 1 and each load-more adds one.
     */
    private var pages = 0
    var isLoading = false
    val isRefreshing = MutableLiveData<Boolean>()
    /**
     * fetchDataOrNot starts the next page when fewer than this many rows lie past the visible
     * position.
     */
    var bufferDataCount = 6

    val _dataDisplay = MutableLiveData<List<RecyclerItemInt?>>(emptyList())
    val dataDisplay: LiveData<List<RecyclerItemInt?>>
        get() = _dataDisplay
    val moreInfo = MutableLiveData<EventWrapper<Info?>>()
    /**
     * The current query and its observer are kept so fetch() and clear() can detach the observer,
     * which observeForever never removes by itself.
     */
    var dataDB: LiveData<out List<RecyclerItemInt?>?>? = null
    var observer: Observer<List<RecyclerItemInt?>?>? = null
    private val lock = ReentrantLock()

    init {
        compositeDisposable.add(
            updateEvent.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is ModelUpdate.AliasChange -> {
                            // map builds a new list holding the same items, so assigning it
                            // notifies observers after the matching members' names are changed in
                            // place.
                            _dataDisplay.value =
                                _dataDisplay.value?.map { r ->
                                    if (r is BuyItemsUI && r.member?.id == it.memberId) {
                                        r.member?.changeDisplayName(it.alias)
                                    }
                                    r
                                }
                        }
                        is ModelUpdate.ResourceExpired -> {
                            // Refetches pages 1..pages as one request of pages*gridDataQuerySize
                            // items.
                            fetchFromRemote(true)
                        }
                        else -> {}
                    }
                }
        )
    }

    /**
     * Direct suspend path that bypasses the observer; an empty page sets isMoreData to false.
     */
    suspend fun get(refresh: Boolean): List<BuyItemsUI> {
        isAccessingServer = true
        Timber.d("refresh data.... refresh $refresh")
        val p = getPage(refresh)
        val items = gridDataQuerySize
        val data = repository.getPurchasedItems(p, items)
        val result = data.map { it.transformId() }
        isAccessingServer = false
        if (result.isEmpty()) {
            isMoreData = false
        }
        return result.map { it.asBuyItemUI() }
    }

    /**
     * Limit grows with the page count, e.g. page 3 with a query size of 20 asks for 60 rows.
     */
    protected open fun getItems(pages: Int): LiveData<out List<RecyclerItemInt?>?>? {
        return repository.getBuyItems(pages * gridDataQuerySize)
    }

    protected open suspend fun fetchItems(
        pages: Int,
        perPage: Int
    ): Pair<List<BuyItems.Result>, Boolean> {
        // The Boolean in the pair becomes isMoreData.
        return repository.fetchPurchasedItems(pages, perPage)
    }

    fun clear() {
        scope.cancel()
        observer?.let { dataDB?.removeObserver(it) }
        compositeDisposable.clear()
    }

    fun fetch(refresh: Boolean) {
        Timber.e("fetch,refresh$refresh")
        if (refresh) {
            isRefreshing.value = true
        }
        isLoading = true
        // Appends the loading placeholder; the next observer emission replaces the list.
        _dataDisplay.add(LoadingItemInt)
        // Must run before dataDB is replaced, or the old query keeps publishing.
        observer?.let { dataDB?.removeObserver(it) }
        if (refresh) {
            // A refresh fetches remotely at once; a load-more lets the observer decide whether the
            // server is needed.
            pages = 1
            fetchFromRemote()
        } else {
            pages++
        }
        dataDB = getItems(pages)
        observer = createObserver()
        dataDB?.observeForever(observer!!)
    }

    private fun fetchFromRemote(refreshAll: Boolean = false) {
        Timber.e("fetchFromRemote called , refreshAll:$refreshAll")
        scope.launch(Dispatchers.IO) {
            try {
                val result = if (refreshAll) {
                    fetchItems(
                        1, pages * gridDataQuerySize
                    )
                } else {
                    fetchItems(
                        pages, gridDataQuerySize
                    )
                }
                isMoreData = result.second
                insertResult(result.first)
            } catch (e: Exception) {
                Timber.e(e)
                // postValue because this runs on an IO thread.
                launch { moreInfo.postValue(EventWrapper(Info.JustMessage("系統錯誤"))) }
            } finally {
                isLoading = false
                if (isRefreshing.value == true) {
                    isRefreshing.postValue(false)
                }
            }
        }
    }

    /**
     * Only stores the rows; the display updates through the dataDB observer.
     */
    protected open fun insertResult(list: List<BuyItems.Result>) {
        repository.insertBuyItems(list)
        repository.insertMembers(list.map { it.member })
    }

    private fun createObserver() = object : Observer<List<RecyclerItemInt?>?> {
        override fun onChanged(result: List<RecyclerItemInt?>?) {
            Timber.d("result:${result?.size ?: 0}")
            // Publishes without fetching when all requested rows exist and none is flagged by
            // cdnOver1hr. With pages 2 and size 20, 35 rows fall short of 40 and go to the else
            // branch. A null result also goes there, because any() gives null.
            if ((result?.size ?: 0) >= (pages * gridDataQuerySize) && result?.any {
                    it is BuyItemsUI && it.imageSourceUrl.cdnOver1hr()
                } == false) {
                isLoading = false
                _dataDisplay.value = result
            } else {
                // isLoading stays true here until fetchFromRemote's finally block clears it.
                if (isMoreData) {
                    fetchFromRemote()
                } else {
                    isLoading = false
                }
                _dataDisplay.value = result
            }
        }
    }

    fun favoriteOrNot(item: BuyItemsUI) {
        // The current favorite flag picks the call, so the same method both adds and removes.
        val observable = if (item.favorite) {
            repository.removeMyFavorite(item.itemCategory, item.id)
        } else {
            repository.addMyFavorite(item.itemCategory, item.id)
        }
        compositeDisposable.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The local flag is flipped only after the server call succeeds.
                    repository.updateFavoriteState(item.id, !item.favorite)
                }, { error ->
                    if (error is HttpException) {
                        val code = error.response()?.errorBody()?.string() ?: ""
                        Timber.e(code)
                    }
                    moreInfo.value = EventWrapper(Info.JustMessage("系統錯誤"))
                })
        )
    }

    //下載
    fun fetchDataOrNot(position: Int) {
        // With 30 rows, position 26 and a buffer of 6, 4 < 6 loads the next page; the isLoading
        // check blocks duplicate loads.
        if ((_dataDisplay.value?.size ?: 0) - position < bufferDataCount && isMoreData && !isLoading) {
            fetch(false)
        }
    }

}
