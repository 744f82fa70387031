/*
 * Builds the preview for a replied-to text message by inflating the text reply layout and copying
 * the reply's text into its label.
 */
package com.selleren.iifans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageWrapper

object ReplyText {
    fun replyView(message : MessageWrapper, viewGroup : ViewGroup) : View {
        val inflated = LayoutInflater.from(viewGroup.context).inflate(R.layout.reply_message_text, viewGroup, false)

        // The let block runs even when the reply or its text is null, so the label is then set to
        // null and shows nothing.
        message.data.reply?.text.let {
            inflated.findViewById<TextView>(R.id.tv_reply_message_text).text = it
        }

        return inflated
    }
}
