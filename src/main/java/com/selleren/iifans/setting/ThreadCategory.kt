/*
 * Closed set of two thread categories, All and Block, each a singleton object.
 */
package com.selleren.iifans.setting

sealed class ThreadCategory {
    object All: ThreadCategory()
    object Block: ThreadCategory()
}
