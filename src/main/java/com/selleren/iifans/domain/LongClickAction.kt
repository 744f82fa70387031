/*
 * Sealed pair of actions, each with a default display title and its payload: the message for
 * Reply, the text for Copy.
 */
package com.selleren.iifans.domain

sealed class LongClickAction : Type {

    data class Reply(override val title: String = "回覆",
                     val message: MessageWrapper) : LongClickAction()

    data class Copy(override val title: String = "複製",
                    val copyText: String) : LongClickAction()
}
