package com.selleren.iifans.helpers

/**
 * Progress of an upload or download: Progress any number of times, then Completed once.
 */
sealed class RequestState {
    data class Progress(val progressFraction: Double) : RequestState()
    object Completed : RequestState()
}
