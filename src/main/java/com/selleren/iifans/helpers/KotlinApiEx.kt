/*
 * Helpers for lists, nullable dates, lazy maps, strings and click throttling; only skipFastClick
 * keeps state, in timeLast.
 */
package com.selleren.iifans.helpers

import com.selleren.iifans.adapters.RecyclerItem
import java.util.Date

fun List<RecyclerItem>.hasItem(item: RecyclerItem): Boolean{
    // A match by id is also removed from the list, so true means the list shrank.
    return find { it.id == item.id }
        ?.let { (this as MutableCollection<RecyclerItem>).remove(it) } != null
}

fun <E> MutableList<E>.pop():E{
    if(isEmpty())
        throw IllegalArgumentException("no data in the list")
    val last = this[size -1]
    removeAt(size - 1)
    return last
}

/**
 * A non-null date counts as later than null, and two nulls give false.
 */
infix fun Date?.compareTo(date: Date?):Boolean{
    //afterNull will return false
    return when {
        this == null && date != null -> false
        this != null && date == null -> true
        this == null && date == null -> false
        else -> this!!.time > date!!.time
    }
}

fun <K, V> lazyMap(initializer: (K) -> V): Map<K, V> {
    val map: MutableMap<K, V> = LinkedHashMap()
    // Only getValue caches missing keys; plain get still returns null.
    return map.withDefault { k -> initializer(k).also { map[k] = it } }
}

fun String.replaceLast(subString: String, replacement: String): String {
    val lastIndex = this.lastIndexOf(subString)
    if (lastIndex == -1) return this // No occurrence found, return the original string

    return this.substring(0, lastIndex) + replacement + this.substring(lastIndex + subString.length)
}

private var timeLast = 0L //保证为全局变量

/**
 * Every call resets timeLast, so rapid taps keep extending the 1500 ms block.
 */
fun skipFastClick(): Boolean {
    if (System.currentTimeMillis() - timeLast > 1500) { //1.5秒内不可重复点击
        timeLast = System.currentTimeMillis()
        return true
    }
    timeLast = System.currentTimeMillis()
    return false
}
