/*
 * Two kinds of record: subscriptions and chat tickets.
 */
package com.selleren.iifans.domain

enum class RecordType{
    Subscribe, ChatTicket
}
