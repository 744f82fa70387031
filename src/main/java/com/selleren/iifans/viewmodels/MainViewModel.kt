package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selleren.iifans.chat.ChatThreadHelper
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.model.source.Storage
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.LoginState
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.setting.SettingApplication

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.delay

import timber.log.Timber

class MainViewModel @Inject constructor(
    private val subRepository: SubRepository,
    private val sharedPrefStorage: Storage
) : ViewModel() {

    var memberType = 0
    /**
     * Stays -1 until initConfiguration runs.
     */
    var myId = -1
    val unreadMsgCount = MutableLiveData(0)

    private val compositeDisposables = CompositeDisposable()

    val logoutState = MutableLiveData<EventWrapper<LoginState>>()

    private val _upgradeApp = MutableLiveData<VersionCheck.Result>()
    val upgradeApp: LiveData<VersionCheck.Result>
        get() = _upgradeApp

    fun initConfiguration(member: MemberApi.MemberUI) {
        memberType = member.memberType
        myId = member.id
        OnlineManager.onlineRoot = member.id

        // Crash reports are tagged with the member id as a string.
        FirebaseCrashlytics.getInstance().setUserId("$myId")
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared called , $this")
        ChatThreadHelper.threaRef?.remove()

        compositeDisposables.clear()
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
