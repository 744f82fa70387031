/*
 * Holds one call's caller, receiver, channel and thread details, and converts them to and from
 * JSON text.
 */
package com.selleren.iifans.domain

import java.io.Serializable
import org.json.JSONObject

data class Calling(
    var callingType: Int,
    val channelId: String,
    val callerImage: String?,
    val callerName: String,
    val callerId: Int,
    val callerMemberType: Int,
    val threadId: String,
    var receiverId: Int,
) : Serializable {

  /**
   * channelId and receiverId are not written, so parsing this output needs the channel id passed
   * in and gives receiverId 0.
   */
  fun toJsonString(): String {
    val json = JSONObject()
    json.put("callingType", callingType)
    // A null callerImage leaves out the key, and parseJson reads it back as an empty string.
    json.put("callerImage", callerImage)
    json.put("callerName", callerName)
    json.put("callerId", callerId)
    json.put("callerMemberType", callerMemberType)
    json.put("threadId", threadId)
    return json.toString()
  }

  companion object {
    fun parseJson(channelID: String, jsonString: String): Calling {
      val json = JSONObject(jsonString)
      // Absent keys default to 0 or an empty string; only unparseable text throws, from the
      // JSONObject constructor.
      val callingType = json.optInt("callingType", 0)
      val callerImage = json.optString("callerImage", "")
      val callerName = json.optString("callerName", "")
      val callerId = json.optInt("callerId", 0)
      val callerMemberType = json.optInt("callerMemberType", 0)
      val receiverId = json.optInt("receiverId", 0)
      val threadId = json.optString("threadId", "")
      return Calling(
        callingType = callingType,
        channelId = channelID,
        callerImage = callerImage,
        callerName = callerName,
        callerId = callerId,
        callerMemberType = callerMemberType,
        threadId = threadId,
        receiverId = receiverId,
      )
    }
  }

}
