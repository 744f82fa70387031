/*
 * Tests the income query screen for member 11. They seed ledger spends at chosen days and hours,
 * pick the range through the date dialogs, and run the query. They then check the totals, the pie
 * chart by kind and the list grouped by day and by month. Other tests check the range and order
 * messages and the empty result. tz and today are shared, so seeded times and picked dates are
 * read at the same UTC+8 offset.
 */
package com.selleren.iifans

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.selleren.iifans.backend.Spend
import com.selleren.iifans.domain.MainWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneOffset

class IncomeTest : SettingsAreaTest() {
    /**
     * Seeding and the date checks both use UTC+8, so a seeded time falls on the intended calendar
     * day.
     */
    private val tz = ZoneOffset.ofHours(8)
    /**
     * Read when the test instance is created; JUnit makes a new instance for each test.
     */
    private val today = LocalDate.now(tz)

    /** Lily's income query screen. */
    private fun openIncomeQuery() {
        openSettings("0933000111")
        onPage<View>(R.id.ll_my_income).performClick()
        waitAt(R.id.paymentQueryFragment)
    }

    /** Picks [date] in the date dialog of the start or end field. */
    private fun pick(field: Int, date: LocalDate) {
        onPage<View>(field).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The date dialog allows no date before this fixed first day.
        assertEquals(LocalDate.of(2018, 11, 16),
            java.time.Instant.ofEpochMilli(dialog.datePicker.minDate).atOffset(tz).toLocalDate())
        // DatePicker months are zero-based, so March is passed as 2.
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the picked date") {
            // The field shows year/month/day with the month and day zero-padded, so March 5 reads
            // with "/03/05".
            onPage<TextView>(field).text.toString() == "%d/%02d/%02d".format(date.year, date.monthValue, date.dayOfMonth)
        }
    }

    private fun earn(daysAgo: Long, hour: Int, kind: String, amount: Int, payer: Int = 3, earner: Int = 11) {
        // Half past [hour] on the day [daysAgo] days back, at UTC+8, in epoch milliseconds.
        val time = today.minusDays(daysAgo).atTime(hour, 30).toInstant(tz).toEpochMilli()
        // Takes the backend's lock before changing its ledger.
        synchronized(backend.lock) { backend.ledger += Spend(backend.nextId(), payer, earner, kind, amount, time) }
    }

    @Test
    fun queryShowsTotalsChartAndListByDayAndMonth() {
        val end = today.minusDays(3)
        // Seeded at 21:30 on the end day, so it counts only if the range runs to that day's late
        // hours.
        earn(3, 21, "facetime", 250_000_000) // late on the end day
        earn(6, 9, "chat_Gift", 30)
        earn(6, 10, "clip_Unlock", 50)
        earn(40, 12, "voice", 120)
        // Member 11 pays member 12 here, so the 1,500,000 counts as her expense, not her income.
        earn(6, 11, "voice_Gift", 1_500_000, payer = 11, earner = 12)
        earn(1, 12, "chat_Unlock", 999) // after the end day
        openIncomeQuery()
        // Starting 45 days back takes in the 40-day-old entry.
        pick(R.id.start_date_result, today.minusDays(45))
        pick(R.id.end_date_result, end)
        onPage<View>(R.id.bt_query).performClick()
        waitAt(R.id.incomeResultFragment)

        // Income is 250,000,000 + 30 + 50 + 120 = 250,000,200, shown in units of 100,000,000 with
        // two decimals; the expense of 1,500,000 is shown in units of 10,000 as 150.00.
        assertEquals("2.50億", onPage<TextView>(R.id.total_income_result).text.toString())
        assertEquals("150.00萬", onPage<TextView>(R.id.total_expense_result).text.toString())
        assertEquals("1", onPage<TextView>(R.id.total_subscribe_result).text.toString()) // 阿哲, 5 days ago
        val slices = onPage<PieChart>(R.id.piechart).data.dataSet.entries.associate { it.label to it.value }
        // One slice per income kind, keyed by kind; the expense paid to member 12 and the entry
        // after the end day add no slice.
        assertEquals(mapOf("聊天" to 30f, "短片" to 50f, "語音" to 120f, "視訊" to 250_000_000f), slices)

        val list = onPage<RecyclerView>(R.id.list_vertical)
        fun groups() = (list.adapter as ListAdapter<*, *>).currentList.map { it as MainWrapper }
        // The days that carry records, newest first; the day 5 back comes from the subscription.
        val days = listOf(3L, 5L, 6L, 40L).map { today.minusDays(it) } // the subscription started 5 days ago
        val months = days.map { "${it.year}年${it.monthValue}月" }.distinct()
        // One group per month, newest first; distinct keeps that order, so days in the same month
        // give a single group.
        assertEquals(months, groups().map { it.title })
        // The group totals add up to the four earned amounts only, so the subscription day adds no
        // income here.
        assertEquals(250_000_000L + 30 + 50 + 120, groups().sumOf { it.income })
        // The first day row is the end day, because the entry a day ago lies outside the range.
        assertEquals("${end.dayOfMonth}日", groups()[0].list[0].title)
        onPage<View>(R.id.tv_month).performClick()
        // In month mode the group titles become years, so none ends with the month sign.
        waitFor("the list by month") { groups().none { it.title.endsWith("月") } }
        val years = days.map { "${it.year}年" }.distinct()
        assertEquals(years, groups().map { it.title })
        // Inside the year groups, each child row is titled by month.
        assertEquals(days.map { "${it.monthValue}月" }.distinct(),
            groups().flatMap { g -> g.list.map { it.title } })
    }

    @Test
    fun rangeOverSixMonthsOrStartAfterEndShowsTheMessage() {
        openIncomeQuery()
        // Six months and two days before the default end is over the limit.
        pick(R.id.start_date_result, today.minusMonths(6).minusDays(2))
        onPage<View>(R.id.bt_query).performClick()
        waitFor("the range message") { ShadowToast.getTextOfLatestToast() == "查詢範圍不能超過6個月" }

        pick(R.id.start_date_result, today.minusDays(1))
        pick(R.id.end_date_result, today.minusDays(2))
        onPage<View>(R.id.bt_query).performClick()
        waitFor("the order message") { ShadowToast.getTextOfLatestToast() == "開始日期不能大於結束日期" }
        // Neither message leaves the query page.
        assertEquals(R.id.paymentQueryFragment, destination)
    }

    @Test
    fun yesterdayQueryRunsToTheEndOfTheDay() {
        // The app takes the device's date and reads it at UTC+8.
        val lastSecond = LocalDate.now().minusDays(1).atTime(23, 59, 59).toInstant(tz).toEpochMilli()
        // The last second of yesterday, so the shortcut's range must run to the end of that day.
        synchronized(backend.lock) { backend.ledger += Spend(backend.nextId(), 3, 11, "chat_Gift", 30, lastSecond) }
        openIncomeQuery()
        onPage<View>(R.id.tv_yesterday).performClick()
        waitAt(R.id.incomeResultFragment)
        assertEquals("30", onPage<TextView>(R.id.total_income_result).text.toString())
    }

    @Test
    fun emptyRecordListShowsNoData() {
        // Two days back, so the today shortcut finds nothing.
        earn(2, 12, "chat_Gift", 30)
        openIncomeQuery()
        onPage<View>(R.id.tv_today).performClick()
        waitFor("the no-data message") { ShadowToast.getTextOfLatestToast() == "沒有資料！" }
        assertEquals(R.id.paymentQueryFragment, destination)
    }
}
