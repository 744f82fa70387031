/*
 * Builds a fake version-check result: the last segment of the fixed version is bumped by one, so
 * 2.11.0 becomes 2.11.1, and the creation date is the current local time.
 */
package com.selleren.iifans.mock

import com.selleren.iifans.domain.VersionCheck
import org.threeten.bp.LocalDateTime

fun mockAppVersion(): VersionCheck.Result {
    val oldVersion = "2.11.0"
    val versionCode = oldVersion.substringAfterLast('.').toInt() + 1
    val newVersion = oldVersion.substringBeforeLast('.') + "." + versionCode

    val now = LocalDateTime.now().toString()
    return VersionCheck.Result(
        version = newVersion,
        downloadUrl = "https://www.app-host.example/Content/app-debug.apk",
        forceUpdate = false,
        notify = "新增功能:\n1.約會活動\n2.客製化影片",
        creationDate = now
    )
}
