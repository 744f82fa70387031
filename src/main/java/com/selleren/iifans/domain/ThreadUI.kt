/*
 * Holds display values for one thread row. Only pictureURL may be null.
 */
package com.selleren.iifans.domain

data class ThreadUI(
        val name: String,
        val pictureURL: String?,
        val lastMessage: String,
        val unReadNumber: String,
        val dateTime: String,
        val tags: List<MemberTag>
)
