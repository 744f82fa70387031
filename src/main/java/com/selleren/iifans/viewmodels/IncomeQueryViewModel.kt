/*
 * Turns a date range, picked either from quick presets or from two dialog dates, into epoch-second
 * bounds at a fixed +08:00 offset and runs the income query through the use case. The two
 * "yyyy/MM/dd" strings live in startString and endString. createCalendar records in startSelected
 * which string the dialog edits, and onDateSet, called back by the dialog, writes the picked date
 * into it. checkBeforeQuery validates both strings and builds a title before calling queryIncome.
 * queryIncome toggles showLoading and then emits either a one-shot info message or a navigation
 * event that carries the details and the title.
 */
package com.selleren.iifans.viewmodels

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.personui.IncomeQueryFragmentDirections
import com.selleren.iifans.setting.IIResult
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.usecase.SettingUseCase

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.launch

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

import timber.log.Timber

class IncomeQueryViewModel(private val useCase: SettingUseCase) : ViewModel(), DatePickerDialog.OnDateSetListener {

    val navigation = MutableLiveData<EventWrapper<NavigateDes>>()

    val info = MutableLiveData<EventWrapper<String>>()

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading

    val startString = MutableLiveData<String>()

    val endString = MutableLiveData<String>()

    /**
     * Written by createCalendar and read by onDateSet, so the dialog must be opened through
     * createCalendar for the picked date to land in the right string.
     */
    private var startSelected = false

    init {
        val cal = Calendar.getInstance()
        // Only the end date gets a default (today); startString stays unset until the user picks
        // one.
        endString.value = date2String(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
    }

    fun queryIncome(startTimestamp: Long, endTimestamp: Long, title: String) {
        Timber.e("startTimestamp:${startTimestamp},endTimestampe:${endTimestamp}")
        // Both the Success and the Error branch clear the flag again.
        _showLoading.value = true
        viewModelScope.launch {
            val result = useCase.queryIncome(startTimestamp, endTimestamp)
            if (result is IIResult.Success) {
                _showLoading.value = false
                // An empty detail list gives a message instead of navigating, so the result screen
                // never opens with nothing to show.
                if (result.data.details.isEmpty()) {
                    info.value = EventWrapper("沒有資料！")
                    return@launch

                } else {
                    Timber.e("result:${result.data}")
                    // The detail list is turned into an array to fit the navigation argument.
                    val direction =
                        IncomeQueryFragmentDirections.actionPaymentQueryFragmentToIncomeResultFragment(
                            result.data.details.toTypedArray(), title
                        )
                    navigation.value =
                        EventWrapper(NavigateDes.IncomeResult(direction))
                }
            } else if (result is IIResult.Error) {
                _showLoading.value = false
                info.value = EventWrapper("系統錯誤，請稍後再試")
            }

        }
    }

    fun quickQuery(option: QuickQuery, title: String) {
        // Local dates and times come from the device clock but are read as +08:00 wall time when
        // converted to epoch seconds.
        val offset = ZoneOffset.of("+08:00")
        val (start, end) = when (option) {

            is QuickQuery.Today -> {
                val s = LocalDate.now().atStartOfDay().toEpochSecond(offset)
                val e = LocalDateTime.now().toEpochSecond(offset)
                Pair(s, e)
            }
            is QuickQuery.Yesterday -> {
                // Yesterday runs from yesterday's midnight to the last second of yesterday.
                val s = LocalDate.now().atStartOfDay().minusDays(1L).toEpochSecond(offset)
                val e = LocalDate.now().minusDays(1L).atTime(23, 59, 59).toEpochSecond(offset)
                Pair(s, e)
            }
            is QuickQuery.RecentWeek -> {
                // Starts at midnight seven days before today and ends now, so it covers seven
                // whole days plus today so far.
                val s = LocalDate.now().atStartOfDay().minusWeeks(1L).toEpochSecond(offset)
                val e = LocalDateTime.now().toEpochSecond(offset)
                Pair(s, e)
            }
            is QuickQuery.RecentMonth -> {
                // minusMonths clamps to the last valid day, so from the 31st one month back into a
                // 30-day month lands on the 30th.
                val s = LocalDate.now().atStartOfDay().minusMonths(1L).toEpochSecond(offset)
                val e = LocalDateTime.now().toEpochSecond(offset)
                Pair(s, e)
            }
            is QuickQuery.HalfYear -> {
                val s = LocalDate.now().atStartOfDay().minusMonths(6L).toEpochSecond(offset)
                val e = LocalDateTime.now().toEpochSecond(offset)
                Pair(s, e)
            }
        }
        queryIncome(start, end, title)

    }

    fun checkBeforeQuery(startDateText: String, endDateText: String) {
        // Only the start is checked for emptiness because init always fills the end; text in
        // another format makes parse throw.
        if (startDateText.isEmpty()) {
            info.value = EventWrapper("請選擇開始日期")
            return
        }
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val startDate = LocalDate.parse(startDateText, formatter)
        val endDate = LocalDate.parse(endDateText, formatter)
        if (startDate.isAfter(endDate)) {
            info.value = EventWrapper("開始日期不能大於結束日期")
            return
        }
        // Rejects only when the start lies strictly before end minus six months, so a start
        // exactly six months back is allowed.
        if (endDate.minusMonths(6L).isAfter(startDate)) {
            info.value = EventWrapper("查詢範圍不能超過6個月")
            return
        }

        val offset = ZoneOffset.of("+08:00")
        val start = startDate.atStartOfDay().toEpochSecond(offset)
        // The start is midnight of its day; the end is the last second of its day, so the whole end day counts.
        val end = endDate.atTime(23, 59, 59).toEpochSecond(offset)

        // When both dates share a year, substring(5) drops the "yyyy/" prefix from the end,
        // leaving "start ~ MM/dd".
        var title = "$startDateText ~ "
        if (endDate.year == startDate.year) {
            title += endDateText.substring(5)
        } else {
            title += endDateText

        }
        queryIncome(start, end, title)

    }

    /**
     * Takes a zero-based month as given by Calendar and DatePicker and pads month and day to two
     * digits, so (year, 0, 7) becomes "year/01/07".
     */
    private fun date2String(year: Int, month: Int, day: Int): String {
        val m = month + 1
        val s = if (m >= 10) "${m}" else "0${m}"
        val d = if (day >= 10) "$day" else "0$day"
        return "${year}/${s}/${d}"
    }

    /**
     * Inverse of date2String, returning a zero-based month; searching for the second slash from
     * index 5 relies on a four-digit year.
     */
    private fun string2Date(dateString: String): SimpleDate {
        val year = dateString.substring(0, dateString.indexOf("/", 0)).toInt()
        val month = dateString.substring(dateString.indexOf("/", 0) + 1, dateString.indexOf("/", 5)).toInt() - 1
        val day = dateString.substring(dateString.indexOf("/", 5) + 1).toInt()
        return SimpleDate(year, month, day)
    }

    /**
     * The dialog opens on the stored date, or on today when that string is null or empty.
     */
    fun createCalendar(context: Context, startSelected: Boolean) {
        this.startSelected = startSelected
        val date = if (startSelected) {
            if (!startString.value.isNullOrEmpty()) {
                string2Date(startString.value!!)
            } else {
                val cal = Calendar.getInstance()
                SimpleDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
            }
        } else {
            if (!endString.value.isNullOrEmpty()) {
                string2Date(endString.value!!)
            } else {
                val cal = Calendar.getInstance()
                SimpleDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
            }
        }
        DatePickerDialog(context, this, date.year, date.month, date.day).apply {
            // Future dates can't be chosen.
            datePicker.maxDate = Date().time
            // DatePicker expects milliseconds; the earliest date is given in epoch seconds
            datePicker.minDate = 1542326400L * 1000L
        }.show()
    }

    /**
     * Called by the dialog with a zero-based month, which date2String turns into the stored text.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        if (startSelected) {
            startString.value = date2String(year, month, dayOfMonth)

        } else {
            endString.value = date2String(year, month, dayOfMonth)
        }
    }

}
