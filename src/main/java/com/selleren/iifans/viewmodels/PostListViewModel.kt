/*
 * Backs a screen that lists one member's posts, loading pages through userPostsUseCase into the
 * inherited dataStorage list. It also listens on the app-wide updateEvent stream and patches that
 * list when posts, aliases, follows or blocks change. Follow, block, delete, report and like
 * requests go through the use cases, and each outcome is posted on action. Successful changes are
 * broadcast on updateEvent, and this same ViewModel hears its own follow and block broadcasts
 * there. All Rx subscriptions share disposableList, which onCleared clears.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.domain.MemberApi.MemberUI
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.changeDisplayName
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.OkhttpHelper
import com.selleren.iifans.helpers.add
import com.selleren.iifans.helpers.upsertFront
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MemberChat
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.setting.IIAction
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.SettingApplication
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.usecase.PostUseCase
import com.selleren.iifans.usecase.ThreadUseCase
import com.selleren.iifans.usecase.UserPostsUseCase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import timber.log.Timber

import javax.inject.Inject

class PostListViewModel @Inject constructor(
    private val userPostsUseCase: UserPostsUseCase,
    private val threadUseCase: ThreadUseCase,
    private val postUseCase: PostUseCase
) : BaseViewModel(userPostsUseCase),
    BuyDiamond, MyInfo, MemberChat {
    val subject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Outcomes of follow, block, delete, report and like calls are posted here, each in a new
     * EventWrapper. They are always set from main-thread callbacks because LiveData.value requires
     * the main thread.
     */
    val action: MutableLiveData<EventWrapper<IIAction>> = MutableLiveData()
    /**
     * Holds the updateEvent subscription and every Rx request started below, so that clearing it
     * in onCleared stops callbacks after the ViewModel is gone.
     */
    private val disposableList = CompositeDisposable()

    init {
        // React to app-wide model updates on the main thread
        disposableList.add(
            updateEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // ToSubscribe and AliasChange are handled only when viewing another member,
                    // and PostUnPublished only on one's own list. Follow and block updates apply
                    // in both cases, and other update types are ignored.
                    when (it) {
                        is ModelUpdate.ToSubscribe -> {
                            if (isNotMySelf()) {
                                updatePosts(it.personId)
                            }
                        }
                        is ModelUpdate.PostUnPublished -> {
                            if (!isNotMySelf()) {
                                updatePost(it.postItemId)
                            }
                        }
                        is ModelUpdate.AliasChange -> {
                            if (isNotMySelf()) {
                                updateAlias(it.memberId, it.alias)
                            }
                        }
                        is ModelUpdate.RefreshPost -> fetch(true)
                        is ModelUpdate.RelationFollow -> updatePost(it.member)
                        is ModelUpdate.RelationBlock -> updatePost(it.member)
                        else -> {}
                    }
                }, { Timber.e(it) }))
    }

    /**
     * Only the first stored item is checked, and only if it is a Post.Result by that member.
     * dataStorage is not reassigned, so the visible change rests on changeDisplayName alone.
     */
    private fun updateAlias(memberId: Int, alias: String) {
        if (dataStorage.isNotEmpty()) {
            dataStorage.first().let { rii ->
                if (rii is Post.Result) {
                    if (rii.member.id == memberId) {
                        rii.member.changeDisplayName(alias)
                    }
                }
            }
        }
    }

    private fun updatePosts(personId: Int) {
        viewModelScope.launch {
            try {
                // Collects the ids of locked posts, and non-post items count as unlocked. For
                // example, items [post 3 locked, post 4 unlocked, loading] give [3].
                val lockedIds = dataStorage
                    .filter { (it as? Post.Result)?.lock ?: false }
                    .map { it.id }
                val list = userPostsUseCase.updatePosts(lockedIds)
                val set = list.map { it.id }.toSet()
                Timber.d("subscribe posts :$list")
                // Swaps in the refreshed copy of each returned post by id and keeps every other
                // item. The !! cannot fail because set is built from list's own ids. With list
                // holding post 3, item 3 is replaced and item 4 stays.
                dataStorage.map { rii ->
                    if (rii is Post.Result && set.contains(rii.id)) {
                        list.firstOrNull { it.id == rii.id }!!
                    } else {
                        rii
                    }
                }.also {
                    dataStorage = it
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Marks the matching post inactive by copying it with active = false rather than removing it.
     * dataStorage is reassigned only if such a post exists. If several items share the id, every
     * one of them is marked.
     */
    private fun updatePost(postItemId: Int) {
        dataStorage.firstOrNull {
            (it is Post.Result) && it.id == postItemId
        }.also {
            Timber.d("has item :$it")
            if (it != null) {
                dataStorage.map { rii ->
                    if (rii is Post.Result) {
                        if (rii.id == postItemId) {
                            rii.copy(active = false)
                        } else {
                            rii
                        }
                    } else {
                        rii
                    }
                }.also { newList ->
                    dataStorage = newList
                }
            }
        }
    }

    /**
     * Called by fetch and delegates paging and refresh to the use case.
     */
    override suspend fun get(refresh: Boolean): List<RecyclerItemInt> {
        return userPostsUseCase.get(refresh)
    }

    fun setPerson(person: MemberUI, notMyself: Boolean) {
        userPostsUseCase.setPerson(person, notMyself)
    }

    override fun onCleared() {
        Timber.d("$this, onCleared called")
        super.onCleared()
        disposableList.clear()
    }

    /**
     * Adds the loading placeholder to _dataDisplay before requesting. A refresh merges the result
     * into the front with upsertFront, while a normal call appends it as the next page.
     */
    override fun fetch(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                _dataDisplay.add(LoadingItemInt)
                val list = get(refresh)
                dataStorage = if (refresh) {
                    dataStorage.upsertFront(list)
                } else {
                    (dataStorage + list)
                }
            } catch (e: Exception) {
                Timber.e(e)
                // republish the stored items so the loading placeholder is removed
                dataStorage = dataStorage
            }
            // isRefreshing is reset only for refresh calls. isLoading is cleared after both
            // success and failure, so another page request can start.
            if (refresh) {
                isRefreshing.value = false
            }
            isLoading = false
        }
    }

    fun isNotMySelf(): Boolean {
        return userPostsUseCase.isNotMySelf()
    }

    fun memberData(id: Int): LiveData<MemberUI> {
        return userPostsUseCase.memberData(id)
    }

    fun memberId(): Int {
        return userPostsUseCase.getPersonId()
    }

    fun getPersonName(): String {
        return userPostsUseCase.getPersonName()
    }

    /**
     * Fetches a forced-fresh Firebase ID token first. With no signed-in user, or if the token
     * request fails, nothing is posted. A FollowSuccess is broadcast as RelationFollow, which
     * reaches this ViewModel's own init handler and swaps the new member into its posts.
     */
    fun toFollow(member: MemberUI, toFollow: Boolean) {
        SettingApplication
            .the()
            .firebaseAuth
            .currentUser
            ?.getIdToken(true)
            ?.addOnSuccessListener { result ->
                viewModelScope.launch {
                    val token = result.token!!
                    val action = userPostsUseCase.toFollow(member, toFollow, token)
                    if (action is IIAction.FollowSuccess) {
                        updateEvent.onNext(ModelUpdate.RelationFollow(action.member))
                        this@PostListViewModel.action.value = EventWrapper(action)
                    } else {
                        this@PostListViewModel.action.value = EventWrapper(action)
                    }
                }
            }
    }

    /**
     * Replaces the member on every post by that member id and reassigns dataStorage even when
     * nothing matched.
     */
    private fun updatePost(member: MemberUI) {
        dataStorage = dataStorage.map { rii ->
            if (rii is Post.Result) {
                if (rii.member.id == member.id) {
                    rii.copy(member = member)
                } else {
                    rii
                }
            } else {
                rii
            }
        }
    }

    /**
     * A BlockSuccess is broadcast as RelationBlock, which comes back through init to update the
     * posts' member. Results other than BlockSuccess or ErrorMessage post nothing.
     */
    fun blockOrNot(member: MemberUI) {
        viewModelScope.launch {
            when (val action = userPostsUseCase.toBlockOrNot(member)) {
                is IIAction.BlockSuccess -> {
                    updateEvent.onNext(ModelUpdate.RelationBlock(action.member))
                    this@PostListViewModel.action.value = EventWrapper(action)
                }
                is IIAction.ErrorMessage -> {
                    this@PostListViewModel.action.value = EventWrapper(action)
                }
                else -> {}
            }
        }
    }

    /**
     * When viewing another member the post is blocked rather than deleted. On success the item is
     * dropped through deleteItem and DeletePost is broadcast, and any error posts a fixed message.
     */
    fun deletePost(post: Post.Result) {
        val observable = if (isNotMySelf()) {
            postUseCase.blockPost(post.id)
        } else {
            postUseCase.deletePost(post.id)
        }
        disposableList.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    action.value = EventWrapper(IIAction.DeletePost)
                    deleteItem(post)
                    updateEvent.onNext(ModelUpdate.DeletePost(post))
                }, { e ->
                    action.value = EventWrapper(IIAction.ErrorMessage("系統錯誤，請稍後再試"))
                    Timber.e(e)
                })
        )
    }

    fun reportPost(post: Post.Result, reason: String) {
        // Sends the reason as a JSON object {"reportMessage": reason} with the OkhttpHelper.JSON
        // media type. Success only posts ReportPost and leaves the list unchanged.
        val json = JSONObject()
        json.put("reportMessage", reason)
        val s = json.toString()
        val body = s.toRequestBody(OkhttpHelper.JSON)
        disposableList.add(
            postUseCase.reportPost(post.id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    action.value = EventWrapper(IIAction.ReportPost)
                }, { e ->
                    action.value = EventWrapper(IIAction.ErrorMessage("系統錯誤，請稍後再試"))
                    Timber.e(e)
                })
        )
    }

    fun likeOrNot(item: Post.Result, position: Int) {
        // A positive feel means the post is already liked, so it is toggled off. For example, feel
        // 1 calls dislikePost and feel 0 calls likePost.
        val observable = if (item.feel > 0) {
            postUseCase.dislikePost(item.id)
        } else {
            postUseCase.likePost(item.id)
        }
        disposableList.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // changeLike is called on the very item passed in, and position tells the UI
                    // which row to redraw. The updated item is then broadcast for other screens.
                    item.changeLike()
                    action.value = EventWrapper(IIAction.LikePost(position))
                    updateEvent.onNext(ModelUpdate.UpdatePost(item))
                }, { e ->
                    action.value = EventWrapper(IIAction.ErrorMessage("系統錯誤，請稍後再試"))
                    Timber.e(e)
                })
        )
    }

    /**
     * These MyInfo and BuyDiamond members forward to userPostsUseCase. Only getThread below uses
     * threadUseCase.
     */
    override val buyDiamondURLNC: Observable<String> get() {
        return userPostsUseCase.buyDiamondURLNC
    }

    override fun bindMyPoint(): LiveData<String> {
        return userPostsUseCase.bindMyPoint()
    }

    override fun getMe(): MemberUI? {
        return userPostsUseCase.getMe()
    }

    override val myId: Int get() {
        return userPostsUseCase.myId
    }

    override val meLiveData: LiveData<MemberUI> get() {
        return userPostsUseCase.meLiveData
    }

    override val buyDiamondUrl: Observable<String> get() {
        return userPostsUseCase.buyDiamondUrl
    }

    override suspend fun updateMe() {
        return userPostsUseCase.updateMe()
    }

    override fun updateMyPoints(points: Int) {
        return userPostsUseCase.updateMyPoints(points)
    }

    override fun getThread(member: MemberUI): Observable<UserThreadWrapper> {
        return threadUseCase.getThread(member)
    }
}
