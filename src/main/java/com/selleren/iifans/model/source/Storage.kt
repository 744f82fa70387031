/*
 * Abstracts persisted session state: the member id, access and refresh tokens with an expiry time,
 * a database name, logout, and an info-check flag.
 */
package com.selleren.iifans.model.source

import org.threeten.bp.LocalDateTime

interface Storage {
    val myId: Int
    fun putMyId(id: Int)
    val accessToken: String
    val refreshToken: String
    fun putToken(access: String, refresh: String, expiresIn: Long)
    val expireDue: LocalDateTime
    val dbName: String?
    fun logout()
    fun haveInfoChecked(): Boolean
    fun infoCheck(isCheck: Boolean)
}
