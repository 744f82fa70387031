/*
 * Holds one private string constant, visible only within this file.
 */
package com.selleren.iifans.setting

private const val Notification = "notification"
