/*
 * Holds a dialog's title, message and the action to invoke.
 */
package com.selleren.iifans.viewmodels

data class DisplayDialog(
    val title: String,
    val message: String,
    val action: () -> Unit
)
