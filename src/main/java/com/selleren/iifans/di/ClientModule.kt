/*
 * Dagger module that supplies networking, media playback and repository objects. Repository
 * providers build their dependencies by calling this module's own provide methods directly, so
 * those inner objects bypass Dagger scoping and caching. The request proxy is one shared object,
 * the database comes from SettingApplication, and each direct call creates a new
 * SharedPrefStorage.
 */
package com.selleren.iifans.di

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.selleren.iifans.MySqldelight
import com.selleren.iifans.model.ChatRepository
import com.selleren.iifans.model.ClipRepositoryImpl
import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.model.RequestProxy
import com.selleren.iifans.model.ResourceRepository
import com.selleren.iifans.model.SubRepositoryImpl
import com.selleren.iifans.model.source.ClipRepository
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.Storage
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.model.source.local.SharedPrefStorage
import com.selleren.iifans.setting.SettingApplication
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class ClientModule {

    @Singleton
    @Provides
    fun provideClient():RequestProxy = IIRequestProxy

    @Reusable
    @Provides
    fun provideUserAgent(context: Context):String = Util.getUserAgent(context,"com.selleren.iifans.android")

    @Reusable
    @Provides
    fun provideDataSourceFactory(context: Context, userAgent:String):DefaultDataSourceFactory =
            DefaultDataSourceFactory(context,userAgent)

    /**
     * Singleton scope keeps one player per component, built on the application context rather than
     * on any screen.
     */
    @Singleton
    @Provides
    fun provideExoplayer(@ApplicationContext context: Context): SimpleExoPlayer =
        SimpleExoPlayer.Builder(context).build()


    /**
     * Unscoped, so each injection builds a new MemberRepositoryImpl with its own
     * SharedPrefStorage.
     */
    @Provides
    fun provideMemberRepo(@ApplicationContext context: Context):MemberRepository
        = MemberRepositoryImpl(provideDb(),provideClient(), provideStorage(context))

    @Reusable
    @Provides
    fun provideResourceRepo():ResourceRepository = ResourceRepository(provideClient())

    @Reusable
    @Provides
    fun provideClipRepo():ClipRepository = ClipRepositoryImpl(provideClient())

    /**
     * Reusable may cache the result, but its storage is still created by a direct provideStorage
     * call.
     */
    @Reusable
    @Provides
    fun provideChatRepo(@ApplicationContext context: Context):ChatRepository = ChatRepository(provideClient(), provideStorage(context))

    @Reusable
    @Provides
    fun provideSubRepo():SubRepository = SubRepositoryImpl(provideClient())

    @Provides
    fun provideDb(): MySqldelight = SettingApplication.the().db()

    @Provides
    fun provideStorage(@ApplicationContext context: Context): Storage = SharedPrefStorage(context)



}
