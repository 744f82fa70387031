package com.selleren.iifans.domain

import com.selleren.iifans.setting.ActionCategory

import java.io.Serializable

/**
 * 提供多媒體資源資訊
 *
 * @property fromAction 視頻頁面所在功能
 * @property memberName 視頻頁面名
 * @property headShot 視頻頁面頭像
 * @property detail 詳細資料
 */
data class ResourceInfo(
    val fromAction: ActionCategory,
    val memberName: String,
    val headShot: String,
    val detail: ResourceDetail
) : Serializable
