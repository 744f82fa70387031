/*
 * Serializable metadata for one user's thread: profile fields, subscription and VIP expiry dates,
 * unread count, block flag, last message and a topic time window. Every property has a default, so
 * an instance can be built with no arguments, and timestamp then takes the moment of construction.
 */
package com.selleren.iifans.domain

import java.io.Serializable
import java.util.Date

data class UserThreadMeta(
    val invitedBy: String = "",
    val name: String = "",
    val alias: String? = null,
    var pictureURL: String? = "",
    val levelOfConsumption: Int = 0,
    val subscribeExpiredDate: Date? = null,
    val vipExpiredDate: Date? = null,
    var timestamp: Date = Date(),
    var unreadMessages: Long = 0,
    var blocked: Boolean = false,
    var lastMessage: Message? = null,
    var mergeTopicId: String = "",
    val topicMsgStartTime: Date? = null,
    val topicMsgEndTime: Date? = null,
    var tType:Long = 2
) : Serializable
