/*
 * Tests the app's update path with the backend's app.version and minVersion deciding what the
 * version check offers. The profile icon and the settings link lead to the install dialog.
 * Confirming it downloads the APK into filesDir, posts a notification and starts an install
 * session, whose status comes back as a started PACKAGE_INSTALL activity intent. A forced minimum
 * version must hold login behind a dialog that cannot be cancelled. A download that fails must
 * leave no file, result or session, and the package-replaced broadcast must relaunch the app and
 * schedule an alarm.
 */
package com.selleren.iifans

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selleren.iifans.service.ApkDownloader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The version check at the start, the upgrade dialog, the APK download and install, the installer receiver. */
class UpgradeTest : AppTest() {
    /** FileProvider keeps the roots it read first in a static cache, and each test here has other data dirs. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The cast fails the test when no dialog has been shown yet or the latest one is not a
     * platform AlertDialog.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** The PACKAGE_INSTALL intent the install session's status receiver started, if any yet. */
    private fun installResult(): Intent? {
        // Robolectric removes each intent nextStartedActivity returns, so other launches met on
        // the way are dropped; null once the queue is empty.
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return null
            if (next.action == ApkDownloader.PACKAGE_INSTALL_ACTION) return next
        }
    }

    @Test
    fun newerVersionSetsTheDotAndTheSettingsLinkAndInstalls() {
        backend.app.version = "2.12.0"
        loginToHome() // the version is asked on the way in
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.personalProfileFragment
        waitAt(R.id.personalProfileFragment)
        val icon = view<ImageView>(R.id.iv_left_icon)
        // createdFromResId tells which resource the icon's drawable came from, so the upgrade dot
        // is checked by id.
        assertEquals(R.drawable.upgrade_dot, shadowOf(icon.drawable).createdFromResId)
        icon.performClick()
        waitAt(R.id.profileSettingFragment)
        waitFor("the upgrade link") { view<View>(R.id.tv_version_upgrade).visibility == View.VISIBLE }
        click(R.id.tv_version_upgrade)
        assertEquals("安裝更新: 2.12.0", shadowOf(dialog()).title.toString())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var result: Intent? = null
        // result is set inside the lambda because installResult consumes the intent it finds, and
        // a second call would not return it again.
        waitFor("the install result") { result = installResult(); result != null }
        assertTrue(File(app.filesDir, "iifans-2.12.0.apk").length() > 0)
        assertEquals("下載完成", notifications.getNotification(ApkDownloader.DOWNLOAD_ID)
            .extras.getString("android.text"))
        // The status intent goes back to the activity as a new intent carrying a success status,
        // as the install session's receiver gets it, and the activity must answer with a toast.
        result!!.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, result) }
        assertEquals("Install Success", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forcedUpgradeStopsLoginAndDownloads() {
        backend.app.version = "2.12.0"
        // The backend marks forceUpdate when the asked version is older than minVersion, so an
        // equal minVersion forces this update.
        backend.app.minVersion = "2.12.0"
        start()
        waitAt(R.id.authChoiceFragment)
        click(R.id.bt_phone_login)
        waitFor("the forced dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertFalse(shadowOf(dialog()).isCancelable)
        // Still on the auth choice screen: the forced dialog stops the way to the phone screen.
        assertEquals(R.id.authChoiceFragment, destination)
        val update = dialog().getButton(AlertDialog.BUTTON_POSITIVE)
        update.performClick()
        // The button shows progress instead of closing the dialog, and the dialog is still up
        // after the install result arrives.
        assertEquals("下載安裝中...", update.text.toString())
        waitFor("the install result") { installResult() != null }
        assertTrue(dialog().isShowing)
    }

    @Test
    fun failedDownloadIsRefused() {
        backend.app.version = "2.12.0"
        loginToHome()
        val offered = dialog()
        backend.app.version = "2.13.0" // the URL offered is gone now: the backend answers 404
        offered.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Twenty rounds of idling the main looper for 100 ms and sleeping for 100 ms give the
        // failing download about two seconds of both looper and real time before nothing may be
        // left.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        assertFalse(File(app.filesDir, "iifans-2.12.0.apk").exists())
        assertNull(installResult())
        assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
    }

    @Test
    fun installerReceiverRelaunchesTheAppAndSetsTheAlarm() {
        // setPackage makes the broadcast explicit, so it reaches this app's receiver.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, launch.action)
        assertEquals(app.packageName, launch.component!!.packageName)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // The alarm must be scheduled for a time still ahead.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
    }
}
