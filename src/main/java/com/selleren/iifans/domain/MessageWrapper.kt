/*
 * Wraps a chat Message with an id, a time-session number and optional resource details so it can
 * serve as a recycler item that can be clicked and serialized. Equality and hashCode look only at
 * the id, so two wrappers holding different messages but the same id count as the same entry in
 * sets and list diffing.
 */
package com.selleren.iifans.domain

import android.net.Uri
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.helpers.compareTo
import java.io.Serializable

class MessageWrapper(
    override val id: String?,
    var data: Message,
    var timeSession: Int = -1,
    var detail: ResourceDetail? = null,
    val path: Uri? = null,
    var replyDetail: ResourceDetail? = null
) : RecyclerItem, AdapterClick, Serializable {

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is MessageWrapper -> {
                id == other.id
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which matches equals, where two null ids compare equal.
        return id?.hashCode() ?: 0
    }

    /**
     * Yields the Int result of comparing the two message dates with the imported compareTo helper,
     * not a Boolean.
     */
    infix fun isNewer(other: MessageWrapper) = data.date.compareTo(other.data.date)

    override fun toString(): String {
        return "messageID : $id,$data,$detail,$replyDetail"
    }

    // The copy never carries the path over
    fun copy(
        id: String? = this.id,
        data: Message = this.data,
        timeSession: Int = this.timeSession,
        detail: ResourceDetail? = this.detail,
        replyDetail: ResourceDetail?
    ) = MessageWrapper(id, data, timeSession, detail, replyDetail = replyDetail)

}
