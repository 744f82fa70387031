/*
 * Serializable tag value holding an integer id and a title; equality compares both fields.
 */
package com.selleren.iifans.domain

import java.io.Serializable

data class MemberTag (
    val id: Int,
    val title: String
): Serializable
