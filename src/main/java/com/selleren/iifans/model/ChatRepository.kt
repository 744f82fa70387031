/*
 * Gives chat screens one access point to chat data. Thread and message listening and paging go to
 * ChatThreadHelper with the arguments unchanged, while messages, resources, tickets, gifts and
 * thread creation go through the RequestProxy. getMyThread wraps the Firestore task for a single
 * thread in an RxJava Single and reads the own id from sharedPref. getThreadUI only formats: it
 * turns a thread's metadata into the title, preview line, unread badge, date text and member tags
 * for a thread list.
 */
package com.selleren.iifans.model

import android.text.format.DateFormat
import android.text.format.DateUtils
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.selleren.iifans.chat.ChatThreadHelper
import com.selleren.iifans.domain.MemberTag
import com.selleren.iifans.domain.ThreadUI
import com.selleren.iifans.domain.UserThreadMeta
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.model.source.Storage
import com.selleren.iifans.setting.ThreadCategory
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.threeten.bp.Year
import timber.log.Timber
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

class ChatRepository @Inject constructor(
    private val iiRequest: RequestProxy,
    val sharedPref: Storage
) {
    fun listenThreads(myId: String, category: ThreadCategory) {
        ChatThreadHelper.listenThreads(myId, category)
    }

    fun fetchThreads(myId: String, category: ThreadCategory, date: Date, sizeLimit: Long) =
        ChatThreadHelper.fetchThreads(myId, category, date, sizeLimit)

    fun listenMessages(
        messagesPath: CollectionReference,
        querySize: Long,
        topicMsgStartTime: Date? = null,
        topicMsgEndTime: Date? = null
    ) = ChatThreadHelper.listenMessages(messagesPath, querySize, topicMsgStartTime, topicMsgEndTime)

    /**
     * Passes the last loaded snapshot and the same optional time window as listenMessages;
     * ChatThreadHelper builds the query.
     */
    fun fetchMoreData(
        messagesPath: CollectionReference,
        last: DocumentSnapshot,
        querySize: Long,
        topicMsgStartTime: Date? = null,
        topicMsgEndTime: Date? = null
    ) =
        ChatThreadHelper.fetchMoreData(messagesPath, last, querySize, topicMsgStartTime, topicMsgEndTime)

    suspend fun sendMessage(requestBody: RequestBody) = iiRequest.sendMessage(requestBody)

    suspend fun checkResource(md5: String) = iiRequest.checkResource(md5)

    suspend fun uploadResource(requestBody: MultipartBody.Part) = iiRequest.uploadResource(requestBody)

    suspend fun getResourcesInfo(array: List<Int>) = iiRequest.getResourcesInfo(array)
    /**
     * Same lookup as above, with a target member id added to the request.
     */
    suspend fun getResourcesInfo(array: List<Int>, targetMemberId: Int) = iiRequest.getResourcesInfo(array, targetMemberId)


    fun myTicketsInfoRX() = iiRequest.myTicketsInfoRX()

    fun getGiftList() = iiRequest.getGiftList()

    fun getMyThread(threadId: String): Single<UserThreadWrapper> {
        // The thread is read under the stored own id, not a passed-in one. Firestore read failures,
        // a missing thread and parsing exceptions go to onError.
        return Single.create {emitter ->
            ChatThreadHelper.getMyThread(sharedPref.myId.toString(), threadId)
                .addOnSuccessListener {
                    // Parsing stays inside the try so that a toObject failure reaches onError
                    // instead of being thrown out of the success listener.
                    try {
                        val meta = it.toObject(UserThreadMeta::class.java)
                        meta?.let {
                            emitter.onSuccess(UserThreadWrapper(threadId, it))
                        } ?: emitter.onError(NoSuchElementException("no thread $threadId"))
                    } catch (e: Exception) {
                        Timber.e("error when parsing firestore data:$e")
                        emitter.onError(e)
                    }
                }
                .addOnFailureListener {
                    emitter.onError(it)
                }
        }
    }

    fun createChatThread(body: RequestBody) =
        iiRequest.createChatThread(body)



    /**
     * myId decides whether the preview gets the title prefix, and a myMemberType of 0 leaves the
     * tag list empty.
     */
    fun getThreadUI(item: UserThreadWrapper, myId: String, myMemberType: Int): ThreadUI {
        val meta = item.meta
        //determine to show alias or name
        val title =
            if (meta.alias != null && meta.alias!!.isNotEmpty()) meta.alias else meta.name
        val lastMsg = meta.lastMessage
        val isOther = lastMsg?.senderId != myId
        val lastText = lastMsg?.let {
            // Message types 1, 2, 4, 5 and 6 get a fixed label or a call summary instead of the
            // message text; every other type shows the text itself.
            when(it.mType.toInt()) {
                1 -> "傳送影片"
                2 -> "傳送圖片"
                4 -> "贈送禮物"
                // For types 5 and 6, a fixed prefix goes before the call status text only when
                // resource.status is 1; a message without a resource gives an empty preview.
                5, 6 -> {
                    val text = meta.lastMessage?.resource?.let { resource ->
                        ""+
                            (if(resource.status == 1) "通話時間" else "")+
                            resource.displayCallStatus(isOther)
                    } ?: ""
                    text
                }
                else -> it.text
            }
        } ?: ""
        // Messages from the other side read as "title : text"; own messages show only the text.
        val lastTextWithName = if(isOther){
            "$title : $lastText"
        }else{
            lastText
        }

        val unReadCount = meta.unreadMessages
        // Badge text is padded by digit count: 7 gives "  7  ", 42 gives " 42 ", and 100 or more
        // gives "99+"; zero or a negative count gives an empty string.
        val unReadCountStr = if (unReadCount > 0L) {
            when {
                unReadCount / 100 > 0L -> "99+"
                unReadCount / 10 > 0L -> " $unReadCount "
                else -> "  $unReadCount  "
            }
        } else ""
        val lastDate = lastMsg?.date?.let {
            // A message from today shows the clock time, for example 3:05 PM. One from the current
            // year shows month/day, and older ones add the year. The year test compares the
            // formatted year string with Year.now().
            val yearOfMsg = DateFormat.format("yyyy", it).toString()
            val year = Year.now()
            if (DateUtils.isToday(it.time)) {
                DateFormat.format("h:mm a", it)
            } else if (yearOfMsg == year.value.toString()) {
                DateFormat.format("MM/dd", it)
            } else {
                DateFormat.format("yyyy/MM/dd", it)
            }
        } ?: ""
        val picYUrl = meta.pictureURL

        val tags = ArrayList<MemberTag>()
        // Tags are added in a fixed order with ids 1, 2 and 3: consumption level, then VIP, then
        // subscription.
        if (myMemberType != 0) {
            // 顯示消費等級
            if (meta.levelOfConsumption > 0) {
                val tagType = meta.levelOfConsumption
                // Levels 1 and 2 get their own labels; any level above 2 gets the third label.
                val tagText = if (tagType == 1) "新手" else if (tagType == 2) "小康" else "大戶"

                tags.add(MemberTag(1, tagText))
            }

            // 顯示 VIP
            val vipExpiredDate = meta.vipExpiredDate
            if (vipExpiredDate != null && notExpired(vipExpiredDate)) {
                tags.add(MemberTag(2, "VIP"))
            }

            // 顯示訂閱會員
            val subscribeExpiredDate = meta.subscribeExpiredDate
            if (subscribeExpiredDate != null && notExpired(subscribeExpiredDate)) {
                tags.add(MemberTag(3, "訂閱會員"))
            }
        }

        return ThreadUI(
            title,
            picYUrl,
            lastTextWithName,
            unReadCountStr,
            lastDate.toString(),
            tags
        )
    }

    /**
     * The date must be strictly after the current time, so a date equal to now counts as expired;
     * both expiry tags use this check.
     */
    private fun notExpired(expiredDate: Date) = expiredDate.after(Date())

    fun clearUnreadCounter(meId:String, threadId:String) {
        ChatThreadHelper.clearUnreadMessage(meId, threadId)
    }
}
