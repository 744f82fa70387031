package com.selleren.iifans.helpers

/**
 * Pages of a streamer's own profile pager; the ordinal is the page index (see ViewPagerAdapter).
 */
enum class MyProfileTab {
    Post,
    Clip
}
