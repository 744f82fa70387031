/*
 * Implements Storage on a private SharedPreferences file named "init". The member id, tokens and
 * expiry are written synchronously with commit, while logout and the info-check flag use
 * asynchronous apply. The database name is a random UUID created lazily and stored under the
 * member id as its key, so one member id keeps the same name across reads.
 */
package com.selleren.iifans.model.source.local

import android.content.Context
import androidx.core.content.edit
import com.selleren.iifans.model.source.Storage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class SharedPrefStorage @Inject constructor(@ApplicationContext context: Context): Storage {
    private val sharedPreferences = context.getSharedPreferences("init", Context.MODE_PRIVATE)

    override val myId: Int
        get() = sharedPreferences.getInt("memberId", 0)

    override fun putMyId(id: Int) {
        sharedPreferences.edit(commit = true) {
            putInt("memberId", id)
        }
    }

    override val accessToken: String
        get() = sharedPreferences.getString("accessToken", "") ?: ""

    override val refreshToken: String
        get() = sharedPreferences.getString("refreshToken", "") ?: ""

    override fun putToken(access: String, refresh: String, expiresIn: Long) {
        sharedPreferences.edit(commit = true) {
            putString("accessToken", access)
            putString("refreshToken", refresh)
            // Due time is set at 80% of the token lifetime
            putString("tokenExpireDue", LocalDateTime.now().plusSeconds(expiresIn/10*8).toString())
        }
    }

    /**
     * A missing or unparsable value falls back to now, so an empty store reads as already due.
     */
    override val expireDue: LocalDateTime
        get() = try {
            LocalDateTime.parse(sharedPreferences.getString("tokenExpireDue", ""), DateTimeFormatter.ISO_DATE_TIME)
        } catch (e: Exception) {
            LocalDateTime.now()
        }

    override val dbName: String?
        get() {
            val id = sharedPreferences.getInt("memberId", 0)
            // 0 is the default when no id is stored, so no database name exists before putMyId.
            if (id == 0)
                return null
            // The first read for an id generates and commits a UUID, and every later read returns
            // that same string.
            return sharedPreferences.getString(id.toString(), null) ?: run{
                val uuidString = UUID.randomUUID().toString()
                sharedPreferences.edit(commit = true) {
                    putString(id.toString(), uuidString)
                }
                uuidString
            }
        }

    override fun logout() {
        // Only memberId is removed; tokens and the per-id UUID entries stay, so the same id
        // signing in again gets its old dbName.
        sharedPreferences.edit {
            remove("memberId")
        }
    }

    /**
     * The key contains a space and must match infoCheck exactly.
     */
    override fun haveInfoChecked(): Boolean = sharedPreferences.getBoolean("info check", false)

    override fun infoCheck(isCheck: Boolean) {
        sharedPreferences.edit {
            putBoolean("info check", isCheck)
        }
    }
}
