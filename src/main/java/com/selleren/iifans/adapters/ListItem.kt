/*
 * Interface whose only member is a redeclared equals.
 */
package com.selleren.iifans.adapters

interface ListItem  {
    override fun equals(other: Any?): Boolean
}
