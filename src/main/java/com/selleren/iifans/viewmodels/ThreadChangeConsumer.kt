/*
 * Keeps the chat room in step with its thread. A thread update whose invitedBy matches the current
 * one replaces the thread and rebuilds the message use case. It then subscribes this consumer to
 * the use case's first message emission. A Raw emission is converted from documents and upserted,
 * with a scroll to the bottom.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.viewModelScope
import com.selleren.iifans.domain.Message
import com.selleren.iifans.domain.MessageSource
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.usecase.MessageUseCase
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
                        // A document whose toObject returns null throws at the !!, and the catch
                        // then drops the whole batch, not only that document.
                        val msgs: List<MessageWrapper> = msgSource.value.map {
                            MessageWrapper(
                                it.id, it.toObject(Message::class.java)!!
                            )
                        }
                        Timber.d("message raw")
                        viewModel._messagesSubject = viewModel._messagesSubject.upsert(msgs)
                        viewModel.needToScrollBottom = true
                    } catch (ex: Exception) {
                        Timber.e("error when parsing firestore data:$ex")
                    }

                }
                else -> {}
            }
        }
    }

    fun accept(t: UserThreadWrapper) {
        if (viewModel.thread.meta.invitedBy == t.meta.invitedBy) {
            viewModel.thread = t
            // The previous use case's last value carries over into the rebuilt use case.
            viewModel.useCase = MessageUseCase(viewModel.thread,
                    viewModel.roomType,
                    viewModel.repository,
                    viewModel.useCase.last)
            // firstOrError handles a single emission; a stream that completes empty goes to
            // ThreadChangeErrorConsumer instead.
            viewModel.useCase.message1to1.firstOrError().subscribe(this, ThreadChangeErrorConsumer)
        }
    }
}
