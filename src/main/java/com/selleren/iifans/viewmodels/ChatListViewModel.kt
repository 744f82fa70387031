/*
 * Holds the current member's chat thread list and pages it by last-message date. Calling
 * fetchThread with a category starts over: it cancels earlier subscriptions and starts the
 * repository listener. It also subscribes to ChatThreadHelper.threadListener for live changes and
 * loads the first page. Calling it without a category loads the next page from the stored date
 * cursor. Both paths share the date, threadCategory, isMoreData and isFetching fields. Paging
 * before any category fetch therefore uses ThreadCategory.All and the construction time as the
 * cursor.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.chat.ChatThreadHelper
import com.selleren.iifans.domain.LoadingItem
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.ThreadUI
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.helpers.removeThread
import com.selleren.iifans.helpers.upsert
import com.selleren.iifans.model.ChatRepository
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.ThreadCategory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import javax.inject.Inject

import timber.log.Timber

class ChatListViewModel @Inject constructor(private val chatRepository: ChatRepository,
                                            private val memberRepository: MemberRepository,
                                            private val subRepository: SubRepository)
    : ViewModel(), BuyDiamond by subRepository, MyInfo by memberRepository {
    /**
     * Set true when a fetch starts and cleared in doFinally once the page request ends or is
     * disposed, so callers can use it to avoid overlapping loads.
     */
    var isFetching = false
    private val threadDisposables = CompositeDisposable()

    /**
     * Paging cursor passed to fetchThreads: the last-message date of the final thread in the
     * latest full page.
     */
    private var date = Date()
    private var threadCategory: ThreadCategory = ThreadCategory.All
    /**
     * Page size; a page with fewer threads than this ends paging.
     */
    private val sizeLimit: Long = 50

    /**
     * Turned false once a page returns fewer than sizeLimit threads, and reset on each category
     * fetch.
     */
    var isMoreData = true
    /**
     * Resolved once at construction; the `!!` throws if getMe returns null.
     */
    private val myMember = memberRepository.getMe()!!

    private val _myThread =  MutableLiveData<List<RecyclerItem>>()


    val myThread: MutableLiveData<List<RecyclerItem>>
        get() = _myThread

    fun fetchThread(category: ThreadCategory? = null) {
        // Appends a LoadingItem row to show progress, or starts the list with only that row when
        // nothing is loaded yet.
        _myThread.value = _myThread.value?.plus(listOf(LoadingItem))?: listOf(LoadingItem)
        Timber.d("fetch called")
        isFetching = true
        if (category != null) {
            threadDisposables.clear()
            // clear() ran the old fetch's doFinally, which reset the flag.
            isFetching = true
            threadCategory = category
            chatRepository.listenThreads(myMember.id.toString(), category)

            val disposable = ChatThreadHelper.threadListener
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Event types 0 and 1 both upsert the thread and 2 removes it; any other type
                    // is ignored.
                    when(it.type) {
                        0, 1 -> {
                            _myThread.upsert(it.thread)
                        }

                        2 -> {
                            Timber.d("remove thread")
                            _myThread.removeThread(it.thread)
                        }
                    }
                }

            isMoreData = true
            date = Date()

            val disposable2 = chatRepository.fetchThreads(myMember.id.toString(), category, date, sizeLimit)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isFetching = false }
                .subscribe(
                    {
                        // Only a full page moves the cursor: 50 results set date to the last
                        // thread's last-message date, or to now if it has none, while 37 results
                        // set isMoreData false.
                        if (it.isNotEmpty() && it.size == sizeLimit.toInt()) {
                            date = it.last().meta.lastMessage?.date ?: Date()
                        } else {
                            isMoreData = false
                        }
                        // Replaces the whole list, which drops the loading row and any threads
                        // from an earlier category.
                        _myThread.value = it
                    },
                    {
                        Timber.e(it)
                    }
                )

            threadDisposables.add(disposable2)
            threadDisposables.add(disposable)
        } else {

            val disposable = chatRepository.fetchThreads(myMember.id.toString(), threadCategory, date, sizeLimit)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isFetching = false }
                .subscribe(
                    {
                        if (it.isNotEmpty() && it.size == sizeLimit.toInt()) {
                            date = it.last().meta.lastMessage?.date ?: Date()
                        } else {
                            isMoreData = false
                        }

                        // Appends only when the list already holds a value, in place of its loading row.
                        _myThread.value?.let { list -> _myThread.value = list.minus(LoadingItem).plus(it) }
                    },
                    {
                        Timber.e(it)
                    }
                )

            threadDisposables.add(disposable)
        }
    }

    override fun onCleared() {
        // Unlike clear, dispose also disposes any subscription added afterwards.
        threadDisposables.dispose()
        super.onCleared()
    }

    fun getThreadUI(item: UserThreadWrapper): ThreadUI {
        return chatRepository.getThreadUI(item, myMember.id.toString(), myMember.memberType)
    }

    suspend fun getMemberInfo(id: Int): MemberApi.MemberUI {

        // Checks the local lookup first; on a miss it calls fetchMemberInfo, stores the result
        // with insertMemberPart and returns it.
        return memberRepository.findMember(id)?: memberRepository.fetchMemberInfo(id).apply { memberRepository.insertMemberPart(this) }
    }
}
