/*
 * Shows a call record inside a chat message bubble: after the shared base binding it adds a voice
 * icon for voice calls, replaces the text with the call status, and forwards bubble taps to the
 * listener.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel

import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageWrapper

class CallViewHolder(itemView: View, viewModel: ViewModel?, viewId: Int) : BaseMessageViewHolder(itemView, viewModel, viewId) {
    override fun bind(
        message: MessageWrapper,
        headShot: String?,
        listener: AdapterListener?,
        notMe: Boolean?
    ) {
        super.bind(message, headShot, listener, notMe)

        // message type 5 is a voice call
        if (message.data.mType.toInt() == 5) {
            itemView.findViewById<TextView>(R.id.message_text_content).setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(itemView.context, R.drawable.icn_voice_inactive), null, null)
        }
        val messageCall = message.data.resource
        // When resource is null the text stays unchanged; notMe == true turns a null flag into
        // false.
        messageCall?.let {
            itemView.findViewById<TextView>(R.id.message_text_content).text = it.displayCallStatus(notMe == true)
        }
        itemView.findViewById<ConstraintLayout>(R.id.message_bubble).setOnClickListener {
            // With a null listener the tap does nothing.
            listener?.listen(message)
        }
    }
}
