/*
 * Exposes two RxJava PublishSubject streams at package level, one of Boolean upgrade signals and
 * one of ModelUpdate events.
 */
package com.selleren.iifans.setting

import io.reactivex.subjects.PublishSubject

val UpgradeApp: PublishSubject<Boolean> = upgradeApp
val UpdateEvent: PublishSubject<ModelUpdate> = updateEvent
