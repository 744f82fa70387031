/*
 * Extends the base message holder to show a gift. After the base binding, a message that carries a
 * resource gets its image loaded into the gift view and its description as the caption. When the
 * view model is a ChatRoomViewModel and the message has a reply, the reply block is also set up.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModel

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.viewmodels.ChatRoomViewModel

class GiftCellViewHolder(itemView: View, viewModel: ViewModel?, viewId: Int) :
    BaseMessageViewHolder(itemView, viewModel, viewId) {
    override fun bind(
        message: MessageWrapper,
        headShot: String?,
        listener: AdapterListener?,
        notMe: Boolean?
    ) {
        super.bind(message, headShot, listener, notMe)
        message.data.resource?.let {
            val giftView = itemView.findViewById<ImageView>(R.id.display_gift)
            giftView.visibility = View.VISIBLE
            Glide.with(giftView).load(it.url).into(giftView)
            // The caption reuses the text view that holds plain message text and overwrites it
            // with the gift description.
            val giftCaption = itemView.findViewById<TextView>(R.id.message_text_content)
            giftCaption.text = it.description
        }

        if (viewModel is ChatRoomViewModel && message.data.reply != null) {
            // This id comes from the android module's R class, not the R used for the ids above.
            setupReply(
                message,
                viewModel,
                com.selleren.iifans.android.R.id.message_text_content,
                messageFromOther = notMe,
                listener = listener
            )
        }
    }
}
