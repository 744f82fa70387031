package com.selleren.iifans.helpers

import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.MainWrapper
import com.selleren.iifans.domain.SecondWrapper
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class IncomeFormatter {
    /**
     * If selectDay is true, there is one group per "yyyy-MM" with one row per item. If false,
     * there is one group per year with one summed row per month.
     */
    fun formatIncome(originalList: List<Income.Details>, selectDay:Boolean):List<ListItem>{
        val groupedItems = if(selectDay) groupByDay(originalList) else groupByMonth(originalList)

        // Create the new list with the required UI structure
        val newList: MutableList<ListItem> = ArrayList()

        // For each date/month group
        for ((date, itemsInGroup) in groupedItems) {
            val groupDate = formalDate(date,selectDay)
            // Group totals add up the rows as they were shown, so in the year view they add up the
            // monthly sums.
            val totalIncome = itemsInGroup.sumOf { it.totalIncome }
            val totalPayout = itemsInGroup.sumOf { it.totalPayout }
            val totalSubscription = itemsInGroup.sumOf { it.subscribeMember }

            // Second level list contains individual items (and for month view, subtotal items per month)
            val secondWrapperList: List<SecondWrapper> = itemsInGroup.map { item ->
                SecondWrapper(takeDate(item.date!!,selectDay), item.totalIncome,item.totalPayout,item.subscribeMember,item.asDetailItems(),selectDay)
            }
            // Add first-level wrapper for the current date/month group
            val mainWrapper = MainWrapper(groupDate, totalIncome,totalPayout,totalSubscription,secondWrapperList)
            // Groups follow the order in which their keys first appear in the input, because the
            // maps are LinkedHashMaps.
            newList.add(mainWrapper)
        }

        return newList

    }

    /**
     * Items with a null date are dropped, so they are counted in no total.
     */
    private fun groupByDay(items: List<Income.Details>): Map<String, MutableList<Income.Details>> {
        val groupedItems: MutableMap<String, MutableList<Income.Details>> = LinkedHashMap()

        // Group items by year and month
        for (item in items.filter { it.date != null }) {
            // The search starts at index 5 to skip the hyphen after the year. For example,
            // "2023-07-15T10:00" gives idx 7 and the key "2023-07". A date without a second hyphen
            // makes idx -1, and substring throws.
            val idx = item.date!!.indexOf("-",5)
            val date = item.date!!.substring(0,idx) // "yyyy-MM"
            groupedItems.getOrPut(date) { mutableListOf() }.add(item)
        }

        return groupedItems
    }

    private fun groupByMonth(items: List<Income.Details>): Map<String, List<Income.Details>> {
        val groupedItems: MutableMap<String, MutableList<Income.Details>> = LinkedHashMap()

        // Group items by year
        for (item in items.filter { it.date != null }) {
            // This takes the text before the first hyphen, for example "2023".
            val idx = item.date!!.indexOf("-")
            val date = item.date!!.substring(0, idx) // "yyyy"
            groupedItems.getOrPut(date) { mutableListOf() }.add(item)
        }

        // Within each year, sum up the items of each month into a single item
        val result:Map<String, List<Income.Details>> = groupedItems.map { (monthKey, dayItems) ->
            monthKey to
                    dayItems.groupBy {
                        // Inside a year, items are grouped again by "yyyy-MM" with the same search
                        // from index 5.
                        val idx = it.date!!.indexOf("-",5)
                        it.date!!.substring(0, idx)
                    }.map { (_, dayItems) ->
                        val sum = dayItems.fold(Income.Details(0L, 0L, 0L, dayItems.firstOrNull()?.date, 0L, 0L, 0L, 0L, 0L, 0L, 0)){ sum, item->
                            sum.chat_Unlock += item.chat_Unlock
                            sum.chat_Gift += item.chat_Gift
                            sum.clip_Unlock += item.clip_Unlock
                            sum.voice += item.voice
                            sum.voice_Gift += item.voice_Gift
                            sum.facetime += item.facetime
                            sum.facetime_Gift += item.facetime_Gift
                            sum.totalIncome += item.totalIncome
                            sum.totalPayout += item.totalPayout
                            sum.subscribeMember += item.subscribeMember
                            sum
                        }
                        sum
                    }
        }.toMap()

        return result
    }

    /**
     * ISO_DATE_TIME needs a time part. A plain "2023-07-15" fails to parse and is shown unchanged.
     */
    private fun takeDate(date:String,selectDay: Boolean):String{
        // Convert an ISO date-time to "日" (day of month) or "月" (month) format.
        return try {
            val parsedDate = LocalDateTime.parse(date,DateTimeFormatter.ISO_DATE_TIME)
            if (selectDay) {
                "${parsedDate.dayOfMonth}日" // "日"
            } else {
                "${parsedDate.monthValue}月" // "月"
            }
        } catch (e: Exception) {
            Timber.e("failed transfer:"+date+",error on $e")
            date // Return the original date in case of an error
        }
    }

    private fun formalDate(date:String,selectDay:Boolean):String{
        return try {
            if(selectDay)
            {
                // Parse the date in "yyyy-MM" format
                val month = date.substring(0,date.indexOf("-"))
                // toInt drops the leading zero, so "2023-07" becomes "2023年7月".
                val day = date.substring(date.indexOf("-") + 1).toInt()
                "$month"+"年"+"$day"+"月"
            } else date + "年"
        } catch (e: Exception) {
            Timber.e("failed transfer:"+date+",error on $e")
            date // Return the original date in case of an error
        }

    }
}
