/*
 * Chat message that implements BaseMessage and is Serializable, with every field defaulted so it
 * can be built with no arguments (mType defaults to -1). The optional reply holds the quoted
 * message, and resource stays mutable after construction.
 */
package com.selleren.iifans.domain

import java.io.Serializable
import java.util.Date

data class Message constructor(override val date: Date? = null,
                               override val mType: Long = -1,
                               override val readByReceiver: Boolean = false,
                               override val senderId: String = "",
                               override val text: String = "",
				               override var resource: ResourceData? = null,
                               override val system : Boolean = false,
                               val reply: ReplyMessage? = null) : BaseMessage, Serializable {

    /**
     * Copies every field except reply, in constructor order, into a ReplyMessage keyed by the
     * given messageId.
     */
    fun toReply(messageId: String): ReplyMessage {
        return ReplyMessage(messageId, date, mType, readByReceiver, senderId, text, resource, system)
    }


}
