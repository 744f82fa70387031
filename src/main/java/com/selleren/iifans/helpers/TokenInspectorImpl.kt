/*
 * Implements TokenInspector on top of SharedPrefStorage. The token counts as expired once the
 * current local time is past the stored due time. The refresh body is built by
 * createJsonRequestBody from the stored access and refresh tokens.
 */
package com.selleren.iifans.helpers

import android.content.Context
import com.selleren.iifans.model.source.local.SharedPrefStorage
import okhttp3.RequestBody
import org.threeten.bp.LocalDateTime

class TokenInspectorImpl(context: Context) : TokenInspector {

    private val sharePref = SharedPrefStorage(context)

    override fun tokenExpired(): Boolean =
        LocalDateTime.now().isAfter(sharePref.expireDue)

    override fun putToken(access: String, refresh: String, expiresIn: Long) {
        sharePref.putToken(access, refresh, expiresIn)
    }

    override val tokenRequestBody: RequestBody
        get() = createJsonRequestBody(
            "accessToken" to sharePref.accessToken,
            "refreshToken" to sharePref.refreshToken
        )

}
