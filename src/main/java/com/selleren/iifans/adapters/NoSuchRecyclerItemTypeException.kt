/*
 * Declares an unchecked exception that takes no message or cause.
 */
package com.selleren.iifans.adapters

class NoSuchRecyclerItemTypeException : RuntimeException()
