package com.selleren.iifans.setting

/**
 * get more data for listview
 * */
enum class LoadingState {
    IDLE,
    LOADING,
    /**
     * EXHAUSTED means no more data to fetch for the list, unlike IDLE.
     */
    EXHAUSTED
}
