/*
 * Drives a chat message list by handing each item to one of five cell types (call, resource, gift,
 * text, system). The chosen cell type picks the view type, builds the holder and binds it. A
 * message counts as a reply when its sender id differs from the view model's own id. Replies show
 * the thread's picture, and other messages show the user's head shot. After each list update the
 * adapter scrolls to the bottom if the view model asked for it. Payload binds apply a resource
 * detail from a bundle and then schedule a full rebind.
 */
package com.selleren.iifans.adapters

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.domain.CallCell
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.GiftMsgCell
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.ResourceCell
import com.selleren.iifans.domain.ResourceDetail
import com.selleren.iifans.domain.SystemCell
import com.selleren.iifans.domain.TextCell
import com.selleren.iifans.viewmodels.ChatRoomViewModel

import timber.log.Timber

class MessageCellsAdapter(listener: AdapterListener,
                          private val viewModel: ChatRoomViewModel) : BaseListAdapter(
        arrayOf<Cell<RecyclerItem>>(CallCell, ResourceCell, GiftMsgCell, TextCell, SystemCell),
        listener) {
    var listener: AdapterListener = listener
    /**
     * Read once at construction; empty when getMe() or its URL is null, and later changes aren't
     * picked up.
     */
    private val headShot: String = viewModel.getMe()?.headShotUrl ?: ""

    override fun onCurrentListChanged(previousList: MutableList<RecyclerItem>, currentList: MutableList<RecyclerItem>) {
        super.onCurrentListChanged(previousList, currentList)
        Timber.d("onCurrentListChanged called")
        
        // The flag is cleared before scrolling so one request gives one scroll even if the list
        // changes again.
        if (viewModel.needToScrollBottom) {
            viewModel.needToScrollBottom = false
            viewModel.scrollToBottom()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = this.getItem(position)
        // Non-MessageWrapper items are never replies. With myId 12, senderId "12" gives type() and
        // senderId "7" gives typeReply().
        val reply = if (item is MessageWrapper) {
            viewModel.myId.toString() != item.data.senderId

        } else {
            false
        }

        return if (reply) cellTypes.of(item).typeReply() else cellTypes.of(item).type()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return cellTypes.of(viewType).holder(parent, viewType, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = this.getItem(position)
        if (item is MessageWrapper) {
            val reply = viewModel.myId.toString() != item.data.senderId
            val face = if (reply) viewModel.thread.meta.pictureURL else headShot
            // The description is rewritten on the item itself, so the contains check stops
            // repeated binds from prefixing twice: "X" becomes "N贈送X給你" for a reply in thread N,
            // or "贈送X" otherwise.
            if (item.data.mType.toInt() == 4) {//send gift
                if (item.data.resource != null) {
                    item.data.resource?.description?.run {
                        if (!this.contains("贈送")) {
                            item.data.resource?.description = if (reply) {
                                viewModel.thread.meta.name + "贈送" + this + "給你"
                            } else {
                                "贈送" + this
                            }
                        }
                    }
                }
            }

            cellTypes.of(item).bind(holder, item, listener, face, reply)
        } else {
            cellTypes.of(item).bind(holder, item, listener)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = this.getItem(position)
            // Only the first payload is read, and it is expected to be a Bundle.
            val bundle = payloads[0] as Bundle

            if (item is MessageWrapper && !bundle.isEmpty) {
                val reply = viewModel.myId.toString() != item.data.senderId

                // Stored on the item so the later full bind sees the same detail.
                item.detail = bundle.getSerializable("resource") as ResourceDetail

                cellTypes.of(item).bind(holder, item, listener,
                        if (reply) viewModel.thread.meta.pictureURL else headShot, reply)

                Timber.d("notifyItemChanged ,payloads:$payloads")
                // Posted rather than called directly, because RecyclerView rejects change
                // notifications during a bind; the rebind arrives without payloads and takes the
                // full path.
                holder.itemView.post { this.notifyItemChanged(position) }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }


    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only message holders are cleared when recycled.
        if (holder is BaseMessageViewHolder) {
            holder.clear()
        }
    }
}
