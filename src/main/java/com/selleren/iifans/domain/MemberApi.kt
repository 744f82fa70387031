package com.selleren.iifans.domain

import java.util.ArrayList
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import timber.log.Timber

fun updateTag(member: MemberApi.MemberUI) {

    val list: MutableList<MemberTag> = ArrayList()
    if (member.levelOfConsumption > 0) {
        // 1 maps to 新手, 2 to 小康, and anything above to 大戶. A level of zero or below adds no tag.
        val tagName = when (member.levelOfConsumption) {
            1 -> "新手"
            2 -> "小康"
            else -> "大戶"
        }
        list.add(MemberTag(1, tagName))
    }
    if (member.isVip) {
        list.add(MemberTag(2, "VIP"))
    }
    // A null or unparsable date counts as expired.
    if (notExpired(member.subscribeMeExpiredDate)) {
        list.add(MemberTag(3, "訂閱會員"))
    }
    // Replaces the tag list outright instead of appending to it.
    member.tags = list
}

fun notExpired(subscribeMeExpiredDate: String?): Boolean {

    Timber.e("subscribeMeExpiredDate:$subscribeMeExpiredDate")
    if (subscribeMeExpiredDate != null) {
        return try {
            // The pattern needs exactly seven fraction digits plus an offset. The offset is
            // dropped, and the result is compared against local time.
            LocalDateTime.parse(
                subscribeMeExpiredDate,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXXX", Locale.TRADITIONAL_CHINESE)
            ).isAfter(LocalDateTime.now())
        } catch (e: DateTimeParseException) {
            false
        }
    }
    return false
}

fun changeDisplayName(member: MemberApi.MemberUI, newAlias: String) {

    // An empty alias clears it, and the display name falls back to the real name.
    if (newAlias.isNotEmpty()) {
        member.alias = newAlias
        member.displayName = newAlias
    } else {
        member.alias = null
        member.displayName = member.name
    }
}

fun BuyRecord.Result.asUI(): BuyRecordUI {

    // payTime keeps its first 19 characters with 'T' turned into a space. Input shorter than 19
    // characters throws.
    return BuyRecordUI(
        transactionId,
        String.format("NTD %d", price),
        diamond,
        payWay,
        payTime.substring(0, 19).replace("T", " ")
    )
}
