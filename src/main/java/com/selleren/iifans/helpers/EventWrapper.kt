package com.selleren.iifans.helpers

open class EventWrapper<T>(private val content : T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content only on the first call and null on every later call.
     */
    fun getContentIfNotHandled() : T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    // show directly noHandling content
    fun peekContent() : T {
        return content
    }

    override fun toString() = "event wrapper has content:$content"

}
