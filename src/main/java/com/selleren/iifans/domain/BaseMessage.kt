/*
 * Common message fields; only resource can be reassigned, and date and resource may be null.
 */
package com.selleren.iifans.domain

import java.util.Date

interface BaseMessage {
  val mType: Long
  val senderId: String
  val readByReceiver: Boolean
  val date: Date?
  var resource: ResourceData?
  val text: String
  val system: Boolean
}
