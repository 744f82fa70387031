/*
 * Holds one module-internal integer constant, dividerId, for this package.
 */
package com.selleren.iifans.adapters

internal const val dividerId = 99990001
