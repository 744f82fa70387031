/*
 * Backs a member profile screen. The shown member is found by storing its id in a private
 * LiveData, and `person` follows that id through switchMap, so `setPerson` must run before
 * `person`, `goChat`, `calling` or `goInputPage` can do anything. Relation changes come in from
 * the shared `updateEvent` stream, and follow and block results are published back onto it.
 * Results for the fragment go out as EventWrapper values on the `navigation`, `moreInfo` and
 * `action` LiveData, and Rx subscriptions are kept in `compositeDisposable` until `onCleared`.
 */
package com.selleren.iifans.viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.selleren.iifans.chat.ChatRoomFragmentDirections
import com.selleren.iifans.chat.FirebasePath
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.UserThreadMeta
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.errorParse
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.personui.InputType
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.IIAction
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.SettingApplication
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.usecase.CallPrepareUseCase
import com.selleren.iifans.usecase.MemberUseCase
import com.selleren.iifans.usecase.ThreadUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

class PersonViewModel @Inject constructor(internal val useCase: MemberUseCase,
                                          private val threadUseCase: ThreadUseCase,
                                          private val callPrepareUseCase: CallPrepareUseCase
                                          ) : ViewModel(), BuyDiamond by useCase,
        MyInfo by useCase {
    private val id = MutableLiveData<Int>()
    /**
     * switchMap switches to a new `useCase.memberLiveData` source each time the id changes, and
     * drops the old one; until an id is set, `person.value` stays null.
     */
    val person: LiveData<MemberApi.MemberUI> = id.switchMap {
        useCase.memberLiveData(it)
    }
    val navigation = MutableLiveData<EventWrapper<NavigateDes>>()

    private val _moreInfo = MutableLiveData<EventWrapper<Info>>()
    val moreInfo: MutableLiveData<EventWrapper<Info>>
        get() = _moreInfo

    private val _action = MutableLiveData<EventWrapper<IIAction>>()
    val action: MutableLiveData<EventWrapper<IIAction>>
        get() = _action

    val compositeDisposable = CompositeDisposable()
    init {

        // Events are observed on the main thread so that `person.value` and `id.value` are read
        // there. SubscribeMe and ToSubscribe carry only an id, so the member is fetched again.
        // RelationFollow carries the member, so its flag is copied in place.
        compositeDisposable.add(updateEvent.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when(it) {
                        is ModelUpdate.SubscribeMe -> {
                            updateRelation(it.personId)
                        }
                        is ModelUpdate.ToSubscribe -> {
                            updateRelation(it.personId)
                        }
                        is ModelUpdate.RelationFollow -> {
                            updateRelation(it.member)
                        }
                        else -> {}
                    }
                }, {
                    Timber.e(it)
                }))
    }

    private fun updateRelation(member: MemberApi.MemberUI) {
        // This sets `isFollowing` on the current object without assigning `person.value`, so
        // observers are not told about it. It only acts when the ids match: with member 42 on
        // screen, an event for 42 updates it and an event for 7 is ignored.
        person.value?.takeIf { it.id == member.id }?.isFollowing = member.isFollowing
    }

    private fun updateRelation(personId: Int) {
        viewModelScope.launch {
            try {

                // This refreshes only when the event's id equals the shown id; if no id has been
                // set yet, nothing is fetched.
                id.value?.takeIf { it == personId }?.let { update ->
                    useCase.updateMember(update)
                }
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    fun memberId(): Int {
        // Returns 0 while no person has been set.
        return id.value?: 0
    }


    override fun onCleared() {
        super.onCleared()
        // Disposes the `updateEvent` subscription and any pending `getThread` calls before the use
        // cases are cancelled and cleared.
        compositeDisposable.clear()
        useCase.cancel()
        callPrepareUseCase.clear()
    }

    fun setPerson(member: MemberApi.MemberUI) {
        viewModelScope.launch {
            try {
                useCase.updateMember(member.id)
            } catch (e: Exception) {
                // ignored; the id is still set below
            } finally {
                // The id is set in `finally`, so `person` starts following `memberLiveData` only
                // after `updateMember` has finished or failed.
                id.value = member.id
            }
        }
    }

    fun goChat() {
        // Does nothing if no member has loaded yet.
        person.value?.also { person ->
            compositeDisposable.add(threadUseCase.getThread(person).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        val action = ChatRoomFragmentDirections.actionGlobalChatRoomFragment(it, roomType = ChatRoom.Private, member = person)
                        navigation.value = EventWrapper(NavigateDes.ChatRoom(action))
                    }, {
                        // Errors that are not HttpException get the generic message, so the
                        // fragment's progress is hidden either way.
                        if (it is HttpException) {
                            // The error body is read as a string, or "" when there is none, and
                            // that string is what `errorParse` works on.
                            val errStr = it.response()?.errorBody()?.string() ?: ""
                            navigation.value = EventWrapper(NavigateDes.FailNavigation(errStr.errorParse()))
                            Timber.e(errStr)
                        } else {
                            Timber.e(it)
                            navigation.value = EventWrapper(NavigateDes.FailNavigation("系統錯誤"))
                        }
                    }))
        }
    }

    fun calling(callType: Int, fragment: Fragment): Single<Info> {
        // The `!!` throws NullPointerException when this is called before `person` has a value.
        return callPrepareUseCase.prepareCalling(person.value!!, callType, fragment)
    }
    fun updateMyInfo(){
        viewModelScope.launch {
            useCase.updateMe()
        }
    }

    fun groupChat() {
        getMe()?.also {
            // public thread ids carry a "pub_" prefix

            val  id = "pub_${it.id}"
            // The thread is built from the current user: `invitedBy` is their own id as a string,
            // and a null name becomes "".
            val threadWrapper = UserThreadWrapper(id, UserThreadMeta(invitedBy = "${it.id}", name = it.name?:"", tType = IIConfigValue.PublicThread)
)

            // The snapshot is not checked, so any successful read opens the room; only a failed
            // read reports an error.
            FirebasePath.publicThreadPath(id).get().addOnSuccessListener { snapshot ->
                val action = ChatRoomFragmentDirections.actionGlobalChatRoomFragment(threadWrapper, roomType = ChatRoom.Public, member = null)
                navigation.value = EventWrapper(NavigateDes.ChatRoom(action))

            }.addOnFailureListener {
                navigation.value = EventWrapper(NavigateDes.FailNavigation("目前無法開啟群發聊天室"))
            }
        }
    }

    fun goInputPage() {
        person.value?.also {
            val displayedNickname = it.displayName?: ""
            // A display name that is the literal text "null" is treated as empty.
            val nickname = if (displayedNickname == "null")  "" else  displayedNickname
            val action = PersonalMainFragmentDirections.actionPersonalProfileFragmentToSelfIntroFragment(
                    nickname, inputType = InputType.Alias(it.id))
            navigation.value = EventWrapper(NavigateDes.InputPage(action))
        }
    }

    fun toFollow(member: MemberApi.MemberUI, follow: Boolean) {
        // `getIdToken(true)` forces a token refresh. With no signed-in user the chain stops here
        // and no action is emitted. The `!!` throws if the token is null.
        SettingApplication.the().firebaseAuth.currentUser?.getIdToken(true)?.addOnSuccessListener {
            viewModelScope.launch {
                val action = useCase.toFollow(member, follow,  it.token!!)
                // Both branches post the action. Only on success is RelationFollow broadcast, and
                // this ViewModel's own subscription then applies it through
                // `updateRelation(member)`.
                if (action is IIAction.FollowSuccess) {
                    updateEvent.onNext(ModelUpdate.RelationFollow(action.member))
                    _action.value = EventWrapper(action)
                } else {
                    _action.value = EventWrapper(action)
                }
            }
        }
    }

    fun blockOrNot(member: MemberApi.MemberUI) {
        viewModelScope.launch {
            val action = useCase.toBlockOrNot(member)
            // Only BlockSuccess and ErrorMessage are posted; any other action type is dropped
            // without notice.
            if (action is IIAction.BlockSuccess) {
                updateEvent.onNext(ModelUpdate.RelationBlock(action.member))
                _action.value = EventWrapper(action)
            } else if (action is IIAction.ErrorMessage) {
                _action.value = EventWrapper(action)
            }
        }
    }

    fun haveInfoChecked(): Boolean {
        return useCase.haveInfoChecked()
    }

    fun infoCheck(isCheck: Boolean) {
        useCase.infoCheck(isCheck)
    }
}
