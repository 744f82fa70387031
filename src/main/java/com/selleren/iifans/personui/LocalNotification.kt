/*
 * Immutable value holding an id, a title, date text and detail text, plus a hasDetail flag.
 */
package com.selleren.iifans.personui

data class LocalNotification(
  val id: Int,
  val title: String,
  val date: String,
  val hasDetail: Boolean,
  val detail: String
)
