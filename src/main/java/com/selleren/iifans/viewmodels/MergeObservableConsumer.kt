/*
 * Resets the request state to IDLE straight away for every source kind, then launches a coroutine
 * in the view model scope that upserts merged messages into the view model's message list; a
 * source of any other kind changes only the state.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.viewModelScope
import com.selleren.iifans.domain.MessageSource
import com.selleren.iifans.helpers.upsert
import com.selleren.iifans.setting.LoadingState
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

class MergeObservableConsumer(private val viewModel: ChatRoomViewModel) : Consumer<MessageSource> {
    override fun accept(source: MessageSource?) {
        viewModel.requestState.onNext(LoadingState.IDLE)
        viewModel.viewModelScope.launch {
            when (source) {
                is MessageSource.Merged -> {
                    viewModel._messagesSubject = viewModel._messagesSubject.upsert(source.value)
                }
                else -> {}
            }
        }
    }
}
