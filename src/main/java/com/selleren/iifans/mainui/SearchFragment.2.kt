package com.selleren.iifans.mainui

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "SearchFragment"
