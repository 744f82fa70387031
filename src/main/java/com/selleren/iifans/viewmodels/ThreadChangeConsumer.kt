package com.selleren.iifans.viewmodels

import androidx.lifecycle.viewModelScope
import com.selleren.iifans.domain.Message
import com.selleren.iifans.domain.MessageSource
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.helpers.upsert
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch
import timber.log.Timber

class ThreadChangeConsumer(private val viewModel: ChatRoomViewModel) : Consumer<MessageSource> {
    override fun accept(msgSource: MessageSource?) {
        viewModel.viewModelScope.launch {
            when (msgSource) {
                is MessageSource.Raw -> {
                    try {
                        // One document that fails conversion throws inside the try, so nothing
                        // from this snapshot is upserted.
                        val msgs: List<MessageWrapper> = msgSource.value.map {
                            MessageWrapper(
                                it.id, it.toObject(Message::class.java)!!
                            )
                        }
                        Timber.d("message raw")
                        viewModel._messagesSubject = viewModel._messagesSubject.upsert(msgs)
                        // Each successfully parsed snapshot requests a scroll to the bottom.
                        viewModel.needToScrollBottom = true
                    } catch (ex: Exception) {
                        Timber.e("error when parsing firestore data:$ex")
                    }

                }
                else -> {}
            }
        }
    }
}
