/*
 * Checks the application start. Three notification channels must exist, and a member database is
 * opened only when a member id is stored. The app comes from ApplicationProvider and has already
 * been created once with nothing stored. The test then stores an id and calls `onCreate` again, as
 * the next start would.
 */
package com.selleren.iifans

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selleren.iifans.model.source.local.SharedPrefStorage
import com.selleren.iifans.setting.SettingApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs on Robolectric directly, without the app-level test base, so no login or backend setup
 * happens first.
 */
@RunWith(RobolectricTestRunner::class)
class SettingApplicationTest {
    private val app = ApplicationProvider.getApplicationContext<SettingApplication>()

    @Test
    fun startCreatesChannelsAndOpensTheStoredMembersDatabase() {
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        assertTrue(channels.containsAll(listOf(
            app.getString(R.string.important_notification_channel_id),
            app.getString(R.string.low_notification_channel_id),
            app.getString(R.string.default_notification_channel_id))))
        // No member stored: no database.
        assertFalse(app.isDbInit())

        // The next start with a stored member opens that member's own database.
        SharedPrefStorage(app).putMyId(42)
        app.onCreate()
        assertTrue(app.isDbInit())
        // The new database exists and holds no members.
        assertEquals(0, app.db().memberQueries.showAllMember().executeAsList().size)
        // The "init" preferences map the member id "42" to the database name, and that name plus
        // ".db" is the file on disk.
        val dbName = app.getSharedPreferences("init", Context.MODE_PRIVATE).getString("42", null)
        assertTrue(app.getDatabasePath("$dbName.db").exists())
    }
}
