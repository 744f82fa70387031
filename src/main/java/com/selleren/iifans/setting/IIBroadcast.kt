package com.selleren.iifans.setting

import io.reactivex.subjects.PublishSubject

/**
 * PublishSubject replays nothing; subscribers receive only events emitted after subscribing.
 */
val UpgradeApp: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

val UpdateEvent: PublishSubject<ModelUpdate> = PublishSubject.create<ModelUpdate>()

val LogoutEvent: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
