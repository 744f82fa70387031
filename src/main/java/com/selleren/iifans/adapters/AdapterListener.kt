/*
 * Single callback taking a possibly null click item and an optional reply flag.
 */
package com.selleren.iifans.adapters

interface AdapterListener {
  fun listen(clickItem: AdapterClick?, reply: Boolean? = null)
}
