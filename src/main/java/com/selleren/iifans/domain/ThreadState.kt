/*
 * Pairs an int type with a thread. Because it is Serializable, UserThreadWrapper must serialize
 * too.
 */
package com.selleren.iifans.domain

import java.io.Serializable

data class ThreadState(
        val type: Int,
        val thread: UserThreadWrapper
) : Serializable
