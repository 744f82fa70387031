package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ListenerRegistration
import com.selleren.iifans.chat.ChatThreadHelper
import com.selleren.iifans.chat.FirebasePath
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.Storage
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.CallingState
import com.selleren.iifans.setting.LoginState
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.setting.PersonAction
import com.selleren.iifans.setting.SettingApplication

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.delay

import timber.log.Timber

class MainViewModel @Inject constructor(
    private val subRepository: SubRepository,
    private val sharedPrefStorage: Storage,
    private val memberRepository: Provider<MemberRepository>
) : ViewModel() {

    var memberType = 0
    /**
     * Stays -1 until initConfiguration runs.
     */
    var myId = -1
    val unreadMsgCount = MutableLiveData(0)
    var myHeadShot = ""
    var myName = ""

    /**
     * Posted when a call is ready to be placed; MainPageActivity then opens CallActivity.
     */
    val callingAction = MutableLiveData<EventWrapper<CallingState>>()

    val toolbarAction = MutableLiveData<EventWrapper<PersonAction>>()

    val buyDiamondUrl: Observable<String>
        get() = subRepository.buyDiamondUrl

    /**
     * Set by initConfiguration, that is once a member is logged in and its database is open.
     */
    private val configuredId = MutableLiveData<Int>()
    private val member: LiveData<MemberApi.MemberUI> = configuredId.switchMap {
        memberRepository.get().meLiveData
    }

    /**
     * Listener on the member's threads that counts those with unread messages into unreadMsgCount.
     */
    private var unreadRef: ListenerRegistration? = null

    private val compositeDisposables = CompositeDisposable()

    val logoutState = MutableLiveData<EventWrapper<LoginState>>()

    private val _upgradeApp = MutableLiveData<VersionCheck.Result>()
    val upgradeApp: LiveData<VersionCheck.Result>
        get() = _upgradeApp

    fun initConfiguration(member: MemberApi.MemberUI) {
        memberType = member.memberType
        myId = member.id
        OnlineManager.setOnlineRoot(member.id)
        configuredId.value = member.id

        // Crash reports are tagged with the member id as a string.
        FirebaseCrashlytics.getInstance().setUserId("$myId")
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared called , $this")
        ChatThreadHelper.threaRef?.remove()
        unreadRef?.remove()

        compositeDisposables.clear()
    }

    /**
     * The member repository is taken from its provider only after initConfiguration, because the
     * member database opens after login.
     */
    fun memberLivedata(): LiveData<MemberApi.MemberUI> = member


    suspend fun getMemberInfo(id: Int): MemberApi.MemberUI = memberRepository.get().fetchMemberInfo(id)


    /**
     * Follows the unread counters of the member's threads that are not blocked, so the chat tab
     * badge shows how many of them have unread messages. Each call replaces the previous listener.
     */
    fun sync() {
        unreadRef?.remove()
        unreadRef = FirebasePath.userThreadPath(myId.toString())
            .whereEqualTo("blocked", false)
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null) {
                    Timber.e("unread listener error:$error")
                    return@addSnapshotListener
                }
                unreadMsgCount.postValue(snapshot.documents.count {
                    (it.getLong("unreadMessages") ?: 0L) > 0
                })
            }
    }

    fun setOnlineRoot(id: Int) {
        OnlineManager.setOnlineRoot(id)
    }

    /**
     * Stamps status/{myId}/lastTimeOnline with the server time; OnlineManager.logout() does only
     * that.
     */
    fun updateLastOnline() {
        OnlineManager.logout()
    }

    fun updateOnline() {
        OnlineManager.updateOnline()
    }

    fun logout() {
        // Local sign-out happens before the server call, so the device is logged out even if the
        // request never completes.
        removeLoginState()
        sharedPrefStorage.logout()
        val disposable = subRepository.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ json ->
                logoutState.value = EventWrapper(LoginState.Logout)
                // Clearing also drops every other subscription this model holds.
                compositeDisposables.clear()
            }, { e ->
                logoutState.value = EventWrapper(LoginState.Logout)
                compositeDisposables.clear()
            })
        compositeDisposables.add(disposable)
    }

    fun removeLoginState() {
        ChatThreadHelper.threaRef?.remove()
        // Set to null after removal, so a later call sees nothing to remove.
        ChatThreadHelper.threaRef = null

        ChatThreadHelper.listNowRef?.remove()
        ChatThreadHelper.listNowRef = null

        unreadRef?.remove()
        unreadRef = null

        SettingApplication.the().firebaseAuth.signOut()

        OnlineManager.logout()
    }

    /**
     * Tries at most ten times, with count 0 to 9, waiting two seconds after each failure. After
     * the tenth failure it returns false, meaning the update is not forced.
     */
    suspend fun checkVersion(version: String, count: Int = 0): Boolean {
        var result: Boolean
        Timber.d("check version...")
        if (count >= 10)
            return false
        try {
            val versionCheck = subRepository.checkVersion(version)
            Timber.d("version result:$versionCheck")
            // Assigns through value, so this must run on the main thread.
            _upgradeApp.value = versionCheck
            // A null check result counts as no forced update.
            result = versionCheck?.forceUpdate ?: false
        } catch (e: Exception) {
            // retry after a short pause
            delay(2000)
            result = checkVersion(version, count + 1)
        }
        return result
    }
}
