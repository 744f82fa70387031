/*
 * Holds a year, month and day as plain integers, with value equality.
 */
package com.selleren.iifans.viewmodels

data class SimpleDate(val year: Int, val month: Int, val day: Int) {

}
