/*
 * Kotlin extensions that apply a scheduler transformer from RxSchedulers and then AutoDispose,
 * returning a subscribe proxy that is disposed when the given LifecycleOwner reaches a stop or
 * destroy event. Callers pick a variant by threading and by lifetime: most Observable variants end
 * at ON_STOP, while the Single and Completable variants end at ON_DESTROY. compose must come
 * before as(), because as() turns the stream into a proxy that offers only subscribe calls.
 */
package com.selleren.iifans.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

fun <T> Observable<T>.transformMain(owner: LifecycleOwner): ObservableSubscribeProxy<T> =
    compose(RxSchedulers.io2main<T>())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_STOP)))

fun <T> Observable<T>.transform(owner: LifecycleOwner): ObservableSubscribeProxy<T> =
    compose(RxSchedulers.io2io<T>())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_STOP)))

/**
 * Same threading as transformMain, but it is disposed only at ON_DESTROY, so it survives stop and
 * start cycles.
 */
fun <T> Observable<T>.transformCreate(owner: LifecycleOwner): ObservableSubscribeProxy<T> =
    compose(RxSchedulers.io2main<T>())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))

/**
 * transformPlain and autoDispose are identical: they change no scheduler, so events arrive on
 * whatever threads the upstream uses, and they are disposed at ON_STOP.
 */
fun <T> Observable<T>.transformPlain(owner: LifecycleOwner): ObservableSubscribeProxy<T> =
    `as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_STOP)))

fun <T> Observable<T>.autoDispose(owner: LifecycleOwner): ObservableSubscribeProxy<T> =
    `as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_STOP)))

/**
 * Unlike the Observable transformMain, this Single variant is disposed only at ON_DESTROY.
 */
fun <T> Single<T>.transformMain(owner: LifecycleOwner): SingleSubscribeProxy<T> =
    compose(RxSchedulers.io2mainSingle<T>())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))

fun <T> Single<T>.transform(owner: LifecycleOwner): SingleSubscribeProxy<T> =
    compose(RxSchedulers.io2ioSingle<T>())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))

/**
 * The explicit <Any> fixes the converter's type argument, because a Completable has no element
 * type to infer it from.
 */
fun Completable.transformPlain(owner: LifecycleOwner): CompletableSubscribeProxy =
    `as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))

fun Completable.transformMain(owner: LifecycleOwner): CompletableSubscribeProxy =
    compose(RxSchedulers.io2MainCom())
        .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))

/**
 * Both the work and the completion stay on the main thread, for work that must run there.
 */
fun Completable.transformMainOnly(owner: LifecycleOwner): CompletableSubscribeProxy =
    compose(RxSchedulers.Main2MainCom())
        .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
