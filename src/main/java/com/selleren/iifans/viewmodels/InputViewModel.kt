/*
 * Sends one piece of user text to the use case, and inputType, fixed at construction, decides
 * whether it becomes a self-intro update or an alias update for a member id. dataLoading is set
 * before the suspend call and cleared after it, and the resulting Actions goes out as a one-shot
 * event. The companion wraps AssistedFactory in a ViewModelProvider.Factory so the input type is
 * supplied when the ViewModel is created.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.selleren.iifans.domain.Actions
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.personui.InputType
import com.selleren.iifans.usecase.InputUseCase

import kotlinx.coroutines.launch

class InputViewModel(
    private val inputType: InputType,
    private val useCase: InputUseCase
): ViewModel() {

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    val uploadAction = MutableLiveData<EventWrapper<Actions>>()

    fun sendInput(text: String) {
        _dataLoading.value = true
        viewModelScope.launch {
            val action = when(inputType) {
                is InputType.SelfIntro -> useCase.updateSelfIntro(text)
                is InputType.Alias -> useCase.updateAlias(text,inputType.memberId)
            }
            // The loading flag is cleared before the action event goes out.
            _dataLoading.value = false
            uploadAction.value = EventWrapper(action)
        }
    }

    interface AssistedFactory {
        fun create(inputType: InputType): InputViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            inputType:  InputType
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This always returns an InputViewModel whatever modelClass asks for, so the
                // factory must only be used to request InputViewModel.
                return assistedFactory.create(inputType) as T
            }
        }
    }
}
