/*
 * Serializable media resource record whose numeric call status is turned into a display label,
 * chosen in part by the notMe flag.
 */
package com.selleren.iifans.domain

import java.io.Serializable

/**
 * 提供多媒體資源資訊，導入圖片&影片
 *
 * @property point 點數
 * @property description 敘述文案
 * @property id 資源編號
 * @property status 視訊狀態 (1.返回訊息、2.未接來電、3.取消通話、4.無回應)
 * @property url 圖片網址
 */
data class ResourceData(
    val point: Int? = null,
    var description: String? = null,
    val id: String? = null,
    val status: Int? = null,
    val url: String? = null
) : Serializable {

    /**
     * Status 1 shows the description, or empty text if it is null; for statuses 2 and 3, notMe
     * true gives 未接來電, while status 4 with notMe true gives 取消通話; a null or other status gives
     * empty text.
     */
    fun displayCallStatus(notMe: Boolean): String {
        return when (status) {
            1 -> {
                description ?: ""
            }
            2 -> {
                if (!notMe) {
                    "無回應"
                } else {
                    "未接來電"
                }
            }
            3 -> {
                if (!notMe) {
                    "取消通話"
                } else {
                    "未接來電"
                }
            }
            4 -> {
                if (notMe) {
                    "取消通話"
                } else {
                    "無回應"
                }
            }
            else -> {
                ""
            }
        }
    }
}
