/*
 * Declares an empty sealed base type for notification kinds, with no members of its own.
 */
package com.selleren.iifans.setting

sealed class IINotification
