/*
 * Builds the JSON and multipart bodies sent to the API and reads error replies. Message, call,
 * deduct and login builders each fill a JSONObject and encode it with OkhttpHelper.JSON as the
 * media type. The upload helpers pick a form-part name from the MIME type and a file name from
 * produceName. A blocking ping checks whether the server can be reached.
 */
package com.selleren.iifans.helpers

import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.domain.ReplyInfo
import com.selleren.iifans.domain.ReplyType
import com.selleren.iifans.domain.ResourceUpload
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber

/**
 * Only roomId and messageType are always written; every other field is added only when it is
 * non-null, so omitted values never appear as JSON nulls.
 */
fun createMessage(
    roomId:String,
    messageId: String? = null,
    receiverMemberId:Int?,
    messageType: Int,
    message: String? = null,
    resource: ResourceUpload? = null,
    gift: GiftData.Gift? = null,
    reply: ReplyInfo? = null
): RequestBody {
    val jsonObject = JSONObject().apply {
        put("roomId", roomId)
        put("messageType", messageType)
        if(receiverMemberId != null) {
            put("receiverMemberId", receiverMemberId)
        }
        if(messageId != null)
            put("messageId", messageId)
        if (message != null)
            put("message", message)
        if (gift != null){
            val giftJson = JSONObject().apply {
                put("sendType", gift.sendType.sendType)
                put("giftId", gift.id)
            }
            put("gift", giftJson)
        }
        if (resource != null) {
            val resourceJson = JSONObject().apply {
                put("point", resource.point)
                put("description", resource.description)
                put("resourceMd5", resource.resourceMd5.replaceLast("\n", ""))
            }
            put("resource", resourceJson)
        }
        if (reply != null) {
            val replyJson = JSONObject().apply {
                // A Post reply is sent as type 0, and any other reply type as 1.
                put("type", if (reply.type is ReplyType.Post) 0 else 1)
                put("id", reply.id)
            }
            put("reply", replyJson)
        }
    }

    Timber.d("json :$jsonObject")

    return jsonObject.toString().toRequestBody(OkhttpHelper.JSON)
}

/**
 * Unlike createMessage, every field is required and receiverMemberId is written as a JSON string;
 * call details are nested under "call".
 */
fun createCallMessage(
    messageId: String,
    roomId:String,
    receiverMemberId: String,
    messageType: Int,
    channelId: String,
    callStatus: Int,
    duration: Int
): RequestBody  {
    val jsonObject = JSONObject().apply {
        put("messageId", messageId)
        put("roomId", roomId)
        put("messageType", messageType)
        put("receiverMemberId", receiverMemberId)

        val callObject = JSONObject().apply {
            put("channelId", channelId)
            put("callStatus", callStatus)
            put("duration", duration)
        }
        put("call", callObject)
    }
    Timber.d("call json ${jsonObject}")
    return jsonObject.toString().toRequestBody(OkhttpHelper.JSON)
}

fun deductRequestBody(
    channelId: String,
    senderMemberId: Int,
    receiverMemberId: Int,
    deductMemberId: Int
): RequestBody {
    val jsonObject = JSONObject().apply {
        put("channelId", channelId)
        put("senderMemberId", senderMemberId)
        put("receiverMemberId", receiverMemberId)
        put("deductMemberId", deductMemberId)
    }
    return  jsonObject.toString().toRequestBody(OkhttpHelper.JSON)
}

// Pings the server once; true when the ping succeeds.
fun serverConnected(): Boolean {
    val runtime = Runtime.getRuntime()
    // A single packet is sent at most once, so one lost reply makes the check false.
    val ipProcess = runtime.exec("ping -i 3 -c 1 server.example")
    // waitFor blocks the calling thread until ping exits, so this must not run where blocking is
    // not allowed.
    val exitValue = ipProcess.waitFor()
    return exitValue == 0
}

fun createMediaPartBody(byteArray: ByteArray, mimeType: String): MultipartBody.Part {
    // Video and image types get fixed part names; any other type gets an empty name.
    val name = when{
        mimeType.startsWith("video") -> "VideoSource"
        mimeType.startsWith("image") -> "ImageSource"
        else -> ""
    }
    Timber.d("mimeType :$mimeType")
    Timber.d("produceName(mimeType) :${produceName(mimeType)}")
    Timber.d("byteArray :${byteArray.size}")
    // For "video/mp4" the part is named "VideoSource" with file name "video.mp4".
    return MultipartBody.Part.createFormData(name, produceName(mimeType), byteArray.toRequestBody( mimeType.toMediaTypeOrNull()))
}

/**
 * Pairs become a map first, so a repeated key keeps only its last value.
 */
fun createJsonRequestBody(vararg params: Pair<String, Any>) = JSONObject(mapOf(*params)).toString().toRequestBody(OkhttpHelper.JSON)

/**
 * Client details are nested as a "token" object beside the login token, with platform and app
 * version fixed.
 */
fun createLoginRequest(loginToken: String, fcmToken: String): RequestBody {
    val jsonToken = JSONObject().apply {
        put("fcmToken", fcmToken)
        put("platform", "android")
        put("appVersion", "2.11.0")
    }
    return createJsonRequestBody(
        "loginToken" to loginToken,
        "token" to jsonToken
    )
}

/**
 * Only codes E0001 and E0026 pass the server's message through; any other code, or a body that is
 * not JSON or lacks error or code, yields the fixed fallback text.
 */
fun String.errorParse() = try {
    JSONObject(this).getJSONObject("error").run {
        when (getString("code")) {
            "E0001", "E0026" -> getString("message")
            else -> "系統錯誤"
        }
    }
} catch (e: Exception) {
    Timber.e(e)
    "系統錯誤"
}

fun produceName(mimeType: String): String =
    when {
        // "image/jpeg" keeps its first five characters, giving "image.jpg"; other types swap the
        // slash for a dot, so "video/mp4" gives "video.mp4".
        mimeType.contains("jpeg") -> "${mimeType.substring(0,5)}.jpg"
        else -> mimeType.replace("/", ".")
    }
