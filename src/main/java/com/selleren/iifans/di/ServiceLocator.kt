/*
 * Builds a MemberRepositoryImpl by hand, outside Dagger, from the application database, the
 * IIRequestProxy object and a new SharedPrefStorage on every call.
 */
package com.selleren.iifans.di

import android.content.Context
import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.local.SharedPrefStorage
import com.selleren.iifans.setting.SettingApplication

object ServiceLocator {

    fun getMemberRepository(context: Context):MemberRepository = MemberRepositoryImpl(SettingApplication.the().db(),IIRequestProxy, SharedPrefStorage(context))
}
