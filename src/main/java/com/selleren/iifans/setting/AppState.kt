/*
 * Three singleton states tell whether the app is absent, foreground or background.
 */
package com.selleren.iifans.setting

sealed class AppState {
    /**
     * 應用程序未存在
     */
    object NotExist : AppState()

    /**
     * 應用程序在前台
     */
    object Foreground : AppState()

    /**
     * 應用程序在後台
     */
    object Background : AppState()
}
