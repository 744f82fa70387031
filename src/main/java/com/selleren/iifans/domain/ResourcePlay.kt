package com.selleren.iifans.domain

import java.io.Serializable

/**
 * 提供會員相關多媒體資訊
 *
 * @property unlock 是否解鎖
 * @property point 解鎖的所需的點數
 * @property description 文案
 */
interface ResourcePlay : Serializable {
    /**
     * Unlock, URLs, favorite and creationDate are var, so holders can update them in place.
     */
    var unlock: Boolean
    val itemType:Int
    var imageSourceUrl:String
    var videoSourceUrl:String
    val description:String
    val id:Int
    val itemCategory:Int
    val point:Int
    var favorite:Boolean
    var creationDate:String
}
