package com.selleren.iifans.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

/**
 * 創建一個ReceiveChannel。
 * CoroutineScope.produce會在背景中創建一個新的協程，目前不向通道發送任何元素。
 */
@ExperimentalCoroutinesApi
fun CoroutineScope.produceSome(): ReceiveChannel<Int> = produce {
}
