package com.selleren.iifans.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import java.util.Calendar
import java.util.Date

import timber.log.Timber

/**
 * Shows a date picker that opens on today and refuses future dates.
 */
class DatePicker : DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based (January is 0), the same form DatePickerDialog takes.
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        val datePicker = DatePickerDialog(requireContext(), this, year, month, day)
        // Caps selection at the current moment, so no day after today can be picked.
        datePicker.datePicker.maxDate = Date().time
        return datePicker
    }

    override fun onDateSet(view: android.widget.DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        Timber.e("year:$year,month:$month,dayOfMonth:$dayOfMonth")
    }
}
