/*
 * Keeps a post feed, loaded through memberUseCase.get into the inherited dataStorage, in step with
 * changes made elsewhere in the app. In init it subscribes to the shared updateEvent stream on the
 * main thread and patches, removes or replaces posts for follow, block, delete, alias and update
 * events. User actions such as follow, block, report, like and blocking a post call the use cases
 * through coroutines or RxJava chains that run on io and are observed on the main thread. Each
 * outcome is then posted to action as an EventWrapper. Rx subscriptions are gathered in one
 * CompositeDisposable and cleared in onCleared.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.MemberApi.MemberUI
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.changeDisplayName
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.OkhttpHelper
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MemberChat
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.setting.IIAction
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.SettingApplication
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.usecase.MemberUseCase
import com.selleren.iifans.usecase.PostUseCase
import com.selleren.iifans.usecase.ThreadUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber

class MainPostViewModel(
    val memberUseCase: MemberUseCase,
    private val threadUseCase: ThreadUseCase,
    private val postUseCase: PostUseCase
) : BaseViewModel(memberUseCase), BuyDiamond by memberUseCase, MyInfo by memberUseCase,
    MemberChat by threadUseCase {

    /**
     * Holds every Rx subscription this view model opens, including the updateEvent one, so
     * clearing it ends them all.
     */
    private var disposableList: CompositeDisposable = CompositeDisposable()

    private val _moreInfo = MutableLiveData<EventWrapper<Info>>()
    /**
     * Backing stream for action. It is public, so callers can also set it directly. Every result
     * the UI reacts to is sent through it wrapped in EventWrapper.
     */
    val _action = MutableLiveData<EventWrapper<IIAction>>()

    val moreInfo
        get() = _moreInfo
    val action
        get() = _action

    private val subject = PublishSubject.create<Boolean>()

    init {
        // Observing on the main thread means each handler below rewrites dataStorage on the same
        // thread as the coroutine and Rx callbacks further down.
        disposableList.add(
            updateEvent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Any other ModelUpdate kind falls to the empty else branch and is
                        // ignored.
                        when (it) {
                            is ModelUpdate.RelationFollow -> updatePost(it.member)
                            is ModelUpdate.RelationBlock -> deleteRelatedPosts(it.member)
                            is ModelUpdate.DeletePost -> deleteItem(it.item)
                            is ModelUpdate.AliasChange -> changeAlias(it.alias, it.memberId)
                            is ModelUpdate.UpdatePost -> updateData(it.item)
                            else -> {}
                        }
                    },
                    {
                        // Errors are only logged. By RxJava rules an onError ends the
                        // subscription, so later updateEvent emissions are no longer received
                        // here.
                        Timber.e(it)
                    })
        )
    }

    override suspend fun get(refresh: Boolean): List<RecyclerItemInt>
        = memberUseCase.get(refresh)


    /**
     * A forced token refresh comes first, and the follow call runs only on success. With no
     * signed-in user, or if the token task fails, nothing is posted to action.
     */
    fun toFollow(member: MemberUI, toFollow: Boolean) {
        val mUser = SettingApplication.the().firebaseAuth.currentUser
        if (mUser != null) {
            val mTask = mUser.getIdToken(true)
            mTask?.addOnSuccessListener {
                viewModelScope.launch {
                    // token!! throws if the refreshed result carries no token.
                    val action = memberUseCase.toFollow(member, toFollow, it.token!!)
                    // Both branches post the action, but only FollowSuccess also patches the
                    // matching posts' member.
                    if (action is IIAction.FollowSuccess) {
                        updatePost(action.member)
                        _action.value = EventWrapper(action)
                    } else {
                        _action.value = EventWrapper(action)
                    }
                }
            }
        }
    }

    /**
     * Every Post.Result whose member id matches gets a copy with the new member, and other items
     * pass through unchanged. Assigning the mapped result replaces dataStorage with a new list
     * rather than editing it.
     */
    internal fun updatePost(member: MemberUI) {
        dataStorage = dataStorage.map {
            if (it is Post.Result && it.member.id == member.id) {
                it.copy(member = member)
            } else {
                it
            }
        }
    }

    /**
     * Unlike updatePost, this changes the existing member object through changeDisplayName and
     * returns the same item, while map still builds a new list.
     */
    private fun changeAlias(alias: String, memberId: Int) {
        dataStorage = dataStorage.map {
            if (it is Post.Result && it.member.id == memberId) {
                it.member.changeDisplayName(alias)
            }
            it
        }
    }

    /**
     * On success the item is removed locally after DeletePost is posted. On failure a generic
     * error is posted and the list is left as is.
     */
    fun blockPost(item: RecyclerItemInt) {
        disposableList.add(
            postUseCase.blockPost(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _action.value = EventWrapper(IIAction.DeletePost)
                        deleteItem(item)
                    },
                    {
                        _action.value = EventWrapper(IIAction.ErrorMessage("系統錯誤，請稍後再試"))
                        Timber.e(it)
                    })
        )
    }

    /**
     * Posts are removed only when member.isBlock is true, so an unblock event leaves the list
     * untouched.
     */
    fun deleteRelatedPosts(member: MemberUI) {
        Timber.d("deleteRelatedPosts receive")
        if (member.isBlock) {
            Timber.d("deleteRelatedPosts called")
            dataStorage = memberUseCase.deleteRelatedPost(dataStorage, member.id)
        }
    }

    fun updateData(item: Post.Result) {
        dataStorage = memberUseCase.updateItem(dataStorage, item)
    }

    /**
     * Clearing disposes the subscriptions so their callbacks stop touching this view model.
     */
    override fun onCleared() {
        super.onCleared()
        disposableList.clear()
    }

    fun getSubject() = subject

    /**
     * On BlockSuccess the change is broadcast through updateEvent instead of editing the list
     * here. The init subscription then calls deleteRelatedPosts. Any action other than
     * BlockSuccess or ErrorMessage is dropped.
     */
    fun toBlock(member: MemberUI) {
        viewModelScope.launch {
            val action = memberUseCase.toBlockOrNot(member)
            if (action is IIAction.BlockSuccess) {
                updateEvent.onNext(ModelUpdate.RelationBlock(action.member))
                _action.value = EventWrapper(action)
            } else if (action is IIAction.ErrorMessage) {
                _action.value = EventWrapper(action)
            }
        }
    }

    /**
     * The reason is sent as a JSON body with the single key reportMessage. The local list is not
     * changed on success.
     */
    fun reportPost(post: Post.Result, reason: String) {
        val json = JSONObject()
        json.put("reportMessage", reason)
        val body = json.toString().toRequestBody(OkhttpHelper.JSON)
        disposableList.add(
            postUseCase.reportPost(post.id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _action.value = EventWrapper(IIAction.ReportPost)
                    },
                    {
                        _action.value = EventWrapper(IIAction.ErrorMessage("系統錯誤，請稍後再試"))
                        Timber.e(it)
                    }
                )
        )
    }

    /**
     * A feel above zero counts as already liked, so the call toggles: feel 1 calls dislikePost and
     * feel 0 calls likePost. The item is flipped with changeLike only after the server succeeds,
     * and position is passed back so the UI can refresh that row.
     */
    fun likeOrNot(item: Post.Result, position: Int) {
        val observable = if (item.feel > 0) {
            postUseCase.dislikePost(item.id)
        } else {
            postUseCase.likePost(item.id)
        }
        disposableList.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        item.changeLike()
                        _action.value = EventWrapper(IIAction.LikePost(position))
                    },
                    {
                        _action.value = EventWrapper(IIAction.ErrorMessage("系統錯誤，請稍後再試"))
                        Timber.e(it)
                    }
                )
        )
    }


}
