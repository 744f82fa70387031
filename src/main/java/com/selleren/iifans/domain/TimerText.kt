package com.selleren.iifans.domain

import androidx.databinding.ObservableField

/**
 * Holds two observable fields for data binding. Both are null until set.
 */
class TimerText {
    val downTime = ObservableField<String>()
    val goHide = ObservableField<Boolean>()

}
