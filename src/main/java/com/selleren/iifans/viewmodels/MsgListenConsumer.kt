/*
 * Applies live message changes to the chat room's message list, launching one coroutine in the
 * view model scope per emission. An added message may first be enriched with its fetched resource
 * and is then upserted. It then either marks the view to scroll to the bottom or sets a preview
 * banner. A modified message is enriched the same way and replaced in place, and other source
 * kinds are ignored.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.viewModelScope
import com.selleren.iifans.domain.MessageSource
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.helpers.replace
import com.selleren.iifans.helpers.replaceResource
import com.selleren.iifans.helpers.upsert
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class MsgListenConsumer(private val viewModel: ChatRoomViewModel) : Consumer<MessageSource> {
    override fun accept(msgSource: MessageSource) {
        viewModel.viewModelScope.launch {
            when (msgSource) {
                is MessageSource.Add -> {
                    val list: List<MessageWrapper> = viewModel._messagesSubject
                    var newList = list
                    Timber.d("Add:${msgSource.value}")
                    var newItem = msgSource.value
                    // Only types 0 to 2 that carry a resource id get their resource fetched; the
                    // null check on the id also means resource is non-null for the !! below.
                    if (newItem.data.mType <= 2 && msgSource.value.data.resource?.id != null) {
                        val pair = viewModel.fetchResource(
                            msgSource.value.data.resource!!.id!!.toInt(),
                            msgSource.value
                        )
                        newItem = pair
                        // For a text item, the fetched detail is also passed through
                        // replaceResource on the old list before the upsert, so existing entries
                        // can be refreshed with it.
                        if (newItem.data.mType == 0L) {
                            Timber.d("item type is text and has resource, refresh original")
                            val detail = newItem.detail
                            if (detail != null) {
                                newList =
                                    newList.replaceResource(detail)
                            }
                        }

                    }
                    viewModel._messagesSubject = newList.upsert(newItem)
                    // Messages sent by the user always scroll to the bottom; the ids are compared
                    // as strings.
                    if (msgSource.value.data.senderId != viewModel.myInfo.id.toString()) {
                        // sizes refer to the list as it was before the new message was added
                        Timber.d("bottomPosition : ${viewModel.bottomPosition}, list size:${list.size}")
                        // Scrolls if the room opened under 15 seconds ago, the user is within four
                        // items of the old end, or the list is short. For example, with 20 items a
                        // bottomPosition of 16 scrolls (16 >= 16), while 15 shows the banner
                        // instead.
                        if (LocalDateTime.now()
                                .isBefore(viewModel.createRoomTime.plusSeconds(15)) || (viewModel.bottomPosition >= (list.size - 4) || list.size < 12)
                        ) {
                            viewModel.needToScrollBottom = true
                        } else {
                            // Type 3 and any unlisted type give an empty label, so the banner then
                            // shows only the thread name.
                            val lastMsg =
                                when (msgSource.value.data.mType.toInt()) {
                                    0 -> msgSource.value.data.text
                                    1 -> "影片"
                                    2 -> "圖片"
                                    4 -> "禮物"
                                    5 -> "語音電話"
                                    6 -> "視訊電話"
                                    else -> ""
                                }
                            viewModel.showLastMessage.value =
                                "${viewModel.thread.meta.name}: $lastMsg"
                        }
                    } else {
                        viewModel.needToScrollBottom = true
                    }
                }
                is MessageSource.Modified -> {
                    val list = viewModel._messagesSubject
                    Timber.d("Modified:${msgSource.value}")
                    var newItem = msgSource.value
                    if (newItem.data.mType <= 2 && msgSource.value.data.resource?.id != null) {
                        val pair = viewModel.fetchResource(
                            msgSource.value.data.resource!!.id!!.toInt(),
                            msgSource.value
                        )
                        newItem = pair
                    }
                    // Replaced rather than upserted, and the scroll flag is left unchanged.
                    viewModel._messagesSubject = list.replace(newItem)
                }
                else -> {}
            }
        }
    }
}
