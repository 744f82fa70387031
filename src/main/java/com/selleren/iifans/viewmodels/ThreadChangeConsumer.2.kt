package com.selleren.iifans.viewmodels

import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.usecase.MessageUseCase

import io.reactivex.functions.Consumer

internal class ThreadChangeConsumer(private val model: ChatRoomViewModel) : Consumer<UserThreadWrapper> {
    override fun accept(t: UserThreadWrapper) {
        // Only a thread whose invitedBy matches the current one replaces it; updates for any other
        // thread are ignored.
        if (model.thread.meta.invitedBy == t.meta.invitedBy) {
            model.thread = t
            // The use case is rebuilt for the new thread but keeps the previous `last`.
            model.useCase = MessageUseCase(model.thread,
                    model.roomType,
                    model.repository,
                    model.useCase.last)
            model.useCase.message1to1.firstOrError().subscribe(ThreadChangeMessageConsumer(this), ThreadChangeErrorConsumer)
        }
    }
}
