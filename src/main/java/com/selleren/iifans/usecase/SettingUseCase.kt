/*
 * Loads and keeps the lists shown on the settings screens: blocked members, subscribers and
 * subscription records, each paged into LiveData with a trailing loading row. It also fetches
 * income, purchase and usage records and passes member, point and diamond-purchase calls through
 * to the two repositories. Coroutine work runs in caseScope on the main thread, while the Rx
 * record calls are tracked in compositeDisposables. The three paged loaders share one page counter
 * and one noData flag. cancelScope stops both kinds of work.
 */
package com.selleren.iifans.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.BuyRecordUI
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.RecordHeader
import com.selleren.iifans.domain.RecordType
import com.selleren.iifans.domain.SubscribeRecord
import com.selleren.iifans.domain.UseRecord
import com.selleren.iifans.domain.asRecord
import com.selleren.iifans.domain.asUI
import com.selleren.iifans.helpers.add
import com.selleren.iifans.helpers.createJsonRequestBody
import com.selleren.iifans.helpers.remove
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.IIResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingUseCase @Inject constructor(
    private val repository: MemberRepositoryImpl,
    private val subRepository: SubRepository
) : BuyDiamond, MyInfo {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. The Main dispatcher lets
     * the coroutines assign LiveData.value directly.
     */
    private val job = SupervisorJob()
    private val caseScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Each list may end with LoadingItemInt while a page is in flight. Every successful load
     * filters it out before appending the new rows.
     */
    private val _blockList = MutableLiveData<List<RecyclerItemInt>>()
    private val _subscribeList = MutableLiveData<List<RecyclerItemInt>>()
    private val _subscribeRecord = MutableLiveData<List<RecyclerItemInt>>()

    /**
     * Holds the subscriptions from getMyIncome, getBuyRecord and getUseRecord so that cancelScope
     * can dispose them together.
     */
    val compositeDisposables = CompositeDisposable()
    /**
     * getBlockList, getSubscriberList and getSubscribeRecord all read and advance this counter and
     * noData. Once noData is true, every one of them returns before requesting anything.
     */
    var page = 1
    val perPage = 8
    var noData = false


    companion object {
        /**
         * Ids for the two RecordHeader rows that getSubscribeRecord inserts on its first page.
         */
        const val VipRowId = -1
        const val SubscribeRowId = -2
    }

    /**
     * Each call requests the next page and returns the same LiveData, so the caller can call it
     * again to load more.
     */
    fun getBlockList(): MutableLiveData<List<RecyclerItemInt>> {
        caseScope.launch {
            try {
                if (noData) return@launch
                _blockList.add(LoadingItemInt)
                // page advances before the request and steps back if it throws, so a failed page
                // is asked for again while overlapping calls still ask for different pages.
                val list = repository.getBlockList(page++, perPage)
                // A short page marks the end. For example, 5 rows with perPage 8 sets noData, and
                // later calls then stop early.
                if (list.size < perPage) noData = true
                list.forEach { it.isBlock = true }
                // The new rows are appended only when the LiveData already holds a list.
                _blockList.value?.let {
                    _blockList.value =
                        it.filterNot { item -> item is LoadingItemInt } + list
                }
            } catch (e: Exception) {
                Timber.e(e)
                page--
                _blockList.remove(LoadingItemInt)
            }
        }
        return _blockList
    }


    /**
     * The row is removed only when the server reports success. A false result or an exception
     * leaves the list as it was.
     */
    fun unblockMember(person: MemberApi.MemberUI) {
        caseScope.launch {
            try {
                val jsonObject = createJsonRequestBody("memberId" to person.id)
                val result = repository.unblockMemberSuspend(jsonObject)
                if (result) {
                    _blockList.value?.let {
                        // Drops every row whose id equals the member's id.
                        _blockList.value = it.filter { it.id != person.id }
                    }
                    // Passes the inverse of the member's current isBlock flag to the repository's
                    // stored state.
                    launch {
                        repository.updateBlockState(person.id, !person.isBlock)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }


    fun getSubscriberList(): MutableLiveData<List<RecyclerItemInt>> {
        caseScope.launch {
            try {
                if (noData) return@launch
                _subscribeList.add(LoadingItemInt)
                // Like getBlockList, page moves forward before the request and steps back in the
                // catch block, so a failed page is requested again.
                val list = repository.mySubscribers(page++, perPage)
                _subscribeList.value?.let {
                    _subscribeList.value =
                        it.filterNot { item -> item is LoadingItemInt } + list
                }
                if (list.size < perPage) noData = true
            } catch (e: Exception) {
                Timber.e(e)
                page--
                _subscribeList.remove(LoadingItemInt)
            }
        }
        return _subscribeList
    }

    /**
     * page advances only after the whole load succeeds, so a failure simply leaves page where it
     * was and the next call retries it.
     */
    fun getSubscribeRecord(): MutableLiveData<List<RecyclerItemInt>> {
        caseScope.launch {
            try {
                if (noData) return@launch
                _subscribeRecord.add(LoadingItemInt)
                var allList = listOf<RecyclerItemInt>()
                // 第一頁顯示chat record
                if (page == 1) {
                    // On the first page, only the first ticket from myTicketsInfo is shown, under
                    // a VIP header.
                    val list = repository.myTicketsInfo()
                    Timber.d("chat package:$list")
                    list.firstOrNull()?.let {
                        allList = allList
                            .plus(listOf(RecordHeader(VipRowId, "VIP")))
                            .plus(it.asRecord())
                    }
                }
                val list = repository.subscribePeople(page, perPage)
                // Example: a first page with one ticket and 3 subscriptions yields the VIP header,
                // the ticket, the subscription header and 3 rows, 6 items in all. It also sets
                // noData, because 3 is less than 8.
                if (page == 1 && list.isNotEmpty()) {
                    allList = allList.plus(listOf(RecordHeader(SubscribeRowId, "訂閱")))
                }
                allList = allList.plus(list.map { it.asRecord() })

                _subscribeRecord.value?.let { old ->
                    _subscribeRecord.value = old.filterNot { it is LoadingItemInt } + allList
                }

                if (list.size < perPage) noData = true
                page++
            } catch (e: Exception) {
                Timber.e(e)
                _subscribeRecord.remove(LoadingItemInt)
            }
        }
        return _subscribeRecord
    }


    /**
     * Each call makes a fresh LiveData. The result arrives on an io thread, so it is delivered
     * with postValue. Errors are only logged, and the LiveData then stays empty.
     */
    fun getMyIncome(): LiveData<Income.Result> {
        val data = MutableLiveData<Income.Result>()
        compositeDisposables.add(
            repository.getMyIncome(0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    data.postValue(it)
                }, {
                    Timber.e(it)
                })
        )
        return data
    }


    /**
     * Exceptions from the repository become IIResult.Error instead of propagating to the caller.
     */
    suspend fun queryIncome(startTimestamp: Long, endTimestamp: Long): IIResult<Income.Result> =
        try {
            IIResult.Success(
                subRepository.queryIncome(startTimestamp, endTimestamp)
            )
        } catch (e: Exception) {
            Timber.e(e)
            IIResult.Error(e)
        }

    /**
     * Converts each purchase record to its UI form on the io thread before posting the list.
     */
    fun getBuyRecord(): MutableLiveData<List<BuyRecordUI>> {
        val data = MutableLiveData<List<BuyRecordUI>>()
        compositeDisposables.add(repository.getBuyRecourd()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ list ->
                data.postValue(list.map { it.asUI() })
            }, {
                Timber.e(it)
            })
        )
        return data
    }

    fun getUseRecord(): LiveData<List<UseRecord.Result>> {
        val data = MutableLiveData<List<UseRecord.Result>>()
        compositeDisposables.add(repository.getUseRecord()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                data.postValue(it)
            }, {
                Timber.e(it)
            })
        )
        return data
    }

    override fun bindMyPoint(): LiveData<String> {
        return repository.bindMyPoint()
    }

    /**
     * After cancel, caseScope cannot start new work, so the launch-based methods do nothing from
     * then on. clear disposes the current subscriptions but leaves compositeDisposables usable for
     * later ones.
     */
    fun cancelScope() {
        caseScope.cancel()
        compositeDisposables.clear()
    }

    fun cancelSubscribe(memberId: Int): Observable<String> {
        return repository.cancelSubscribe(memberId)
    }

    fun cancelChatTicket(): Observable<String> {
        return repository.cancelChatTicket()
    }

    /**
     * Refreshes the ticket after a change. Mapping over the list keeps every row in place and
     * swaps only the ChatTicket rows for the first ticket returned.
     */
    fun updateVipRecord() {
        caseScope.launch {
            try {
                val list = repository.myTicketsInfo()
                // This rewrites the ChatTicket rows of _subscribeRecord. Only the first ticket is
                // used, as in the initial load.
                _subscribeRecord.value?.let { old ->
                    list.firstOrNull()?.let { info ->
                        _subscribeRecord.postValue(
                            old.map {
                                if (it is SubscribeRecord && it.type == RecordType.ChatTicket) {
                                    info.asRecord()
                                } else {
                                    it
                                }
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Replaces the rows whose member id matches with the fresh record. Rows with a null member
     * never match. If nothing matches, the list is posted unchanged.
     */
    fun updateSubscribeRecord(memberId: Int) {
        caseScope.launch {
            try {
                val info = repository.subscribePersonRecord(memberId)
                _subscribeRecord.value?.let { old ->
                    _subscribeRecord.postValue(
                        old.map {
                            if (it is SubscribeRecord && it.member?.id == memberId) {
                                info.asRecord()
                            } else {
                                it
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }


    /**
     * Point updates go to repository. The diamond URL streams below come from subRepository
     * instead.
     */
    override fun updateMyPoints(points: Int) {
        repository.updateMyPoints(points)
    }


    override val buyDiamondUrl: Observable<String> get() {
        return subRepository.buyDiamondUrl
    }


    override val buyDiamondURLNC: Observable<String> get() {
        return subRepository.buyDiamondURLNC
    }


    /**
     * getMe returns the current value directly, while meLiveData lets observers follow changes.
     * updateMe must be called from a coroutine.
     */
    override fun getMe(): MemberApi.MemberUI? {
        return repository.getMe()
    }

    override suspend fun updateMe() {
        repository.updateMe()
    }

    override val meLiveData: LiveData<MemberApi.MemberUI> get() {
        return repository.meLiveData
    }

    override val myId: Int get() {
        return repository.myId
    }
}
