/*
 * Binds a text chat message. After the base holder's shared setup, it builds the shown text from
 * the message body, plus any resource description, which is wrapped in two marker characters, made
 * bold and colored. A reply preview is attached only under a ChatRoomViewModel, and only when the
 * message has a reply.
 */
package com.selleren.iifans.adapters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.viewmodels.ChatRoomViewModel

class TextCellViewHolder(itemView: View, viewModel: ViewModel?, viewId: Int) :
    BaseMessageViewHolder(itemView, viewModel, viewId) {

    override fun bind(
        message: MessageWrapper,
        headShot: String?,
        listener: AdapterListener?,
        notMe: Boolean?
    ) {
        super.bind(message, headShot, listener, notMe)

        val sb = SpannableStringBuilder()
        sb.append(message.data.text)

        // A null resource or a null description leaves the body alone.
        val description = message.data.resource?.description
        if (description != null){
            val resourceText = "\u300c${description}\u300d"
            val actContext = itemView.context
            val spanColor = ForegroundColorSpan(actContext.getColor(R.color.text_unlock_resource))
            // Both spans start where the body ends, so they cover only the appended part; for
            // example, a 5-character body and a 3-character description give spans from 5 to 10.
            val descriptionStart = sb.length
            val styleSpanBold = StyleSpan(Typeface.BOLD)
            val styleStart = sb.length
            sb.append(resourceText)
            // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge later from picking up the
            // styling.
            sb.setSpan(styleSpanBold, styleStart, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(spanColor, descriptionStart, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        itemView.findViewById<TextView>(R.id.message_text_content).text = sb

        // The check also smart-casts viewModel for the setupReply call.
        if (viewModel is ChatRoomViewModel && message.data.reply != null) {
            setupReply(
                message,
                viewModel,
                com.selleren.iifans.android.R.id.message_text_content,
                notMe,
                listener,
            )
        }
    }
}
