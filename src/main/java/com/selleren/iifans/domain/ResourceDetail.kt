package com.selleren.iifans.domain

import java.io.Serializable

/**
 * 個人頁的多媒體資訊
 *
 * @property id 資源編號
 * @property memberId 發佈者
 * @property targetMemberId 接受者
 * @property favorite 我的最愛
 * @property itemType 資源類型
 * @property unlock 已解鎖
 * @property point 點數
 * @property imageSourceUrl 圖片原檔網址
 * @property videoSourceUrl 影片原檔網址
 * @property description 描述文案
 * @property creationDate 建立時間
 * @property targetUnlock 是否解鎖過
 */
data class ResourceDetail(
    override val id: Int,
    val memberId: Int,
    val targetMemberId: Int,
    override var favorite: Boolean,
    override val itemType: Int,
    override var unlock: Boolean,
    override val point: Int,
    override var imageSourceUrl: String,
    override var videoSourceUrl: String,
    override val description: String,
    override var creationDate: String,
    val targetUnlock: Boolean? = null
) : Serializable, ResourcePlay {

    /**
     * Always 0 for this type, whatever itemType holds.
     */
    override val itemCategory: Int
        get() = 0

    /**
     * Only these four fields are printed, so URLs, point and member ids stay out of logs built
     * from this.
     */
    override fun toString(): String {
        return "ResourceDetail(id:$id,unlock:$unlock,targetUnlock:$targetUnlock,description:$description)"
    }
}
