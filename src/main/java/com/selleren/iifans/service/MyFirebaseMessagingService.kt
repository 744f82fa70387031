package com.selleren.iifans.service

/**
 * Single wake lock tag, so every acquisition uses the same name.
 */
const val wakeLock = "wakelock:MyFirebaseMessagingService"
