package com.selleren.iifans.domain

fun ChatResponse.SubscribeInfo.asRecord(): SubscribeRecord {
    val isKeepGoing = cancelDate == null
    return SubscribeRecord(id, recordDescription(isKeepGoing, expiredDate), isKeepGoing, RecordType.Subscribe, member)
}

fun ChatResponse.ChatPackageInfo.asRecord(): SubscribeRecord {
    // An expiry starting with "2100" counts as ongoing.
    val isKeepGoing = expiredDate.startsWith("2100")
    return SubscribeRecord(id, recordDescription(isKeepGoing, expiredDate), isKeepGoing, RecordType.ChatTicket, null)
}

private fun recordDescription(isKeepGoing: Boolean, expiredDate: String): String {
    return if (isKeepGoing) {
        "訂閱中"
    } else {
        // expiredDate must contain 'T'; otherwise indexOf gives -1 and substring throws.
        val index = expiredDate.indexOf('T')
        "訂閱中，" + expiredDate.substring(0, index).replace("-", "/") + "到期"
    }
}
