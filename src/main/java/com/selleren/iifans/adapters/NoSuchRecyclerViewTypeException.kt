/*
 * Declares another unchecked exception with no message or cause.
 */
package com.selleren.iifans.adapters

class NoSuchRecyclerViewTypeException : RuntimeException()
