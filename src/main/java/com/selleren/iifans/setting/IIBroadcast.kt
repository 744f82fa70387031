/*
 * Three app-wide PublishSubjects; subscribers receive only events emitted after they subscribe,
 * with no replay.
 */
package com.selleren.iifans.setting

import io.reactivex.subjects.PublishSubject

val upgradeApp: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

val updateEvent: PublishSubject<ModelUpdate> = PublishSubject.create<ModelUpdate>()

val logoutEvent: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
