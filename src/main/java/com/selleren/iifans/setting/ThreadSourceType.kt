package com.selleren.iifans.setting

/**
 * Each subtype is a singleton, so an exhaustive when must cover all three.
 */
sealed class ThreadSourceType {
    object OneToOne: ThreadSourceType()
    object Public: ThreadSourceType()

    /**
     * no one-to-one thread exists yet
     */
    object No1to1Yet: ThreadSourceType()
}
