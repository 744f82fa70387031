/*
 * Reply message record implementing BaseMessage. Every field has a default, so it can be built
 * with no arguments, and it can be Java-serialized.
 */
package com.selleren.iifans.domain

import java.io.Serializable
import java.util.Date

data class ReplyMessage(
  val messageId: String = "",
  override val date: Date? = null,
  override val mType: Long = -1,
  override val readByReceiver: Boolean = false,
  override val senderId: String = "",
  override val text: String = "",
  override var resource: ResourceData? = null,
  override val system: Boolean = false
) : BaseMessage, Serializable
