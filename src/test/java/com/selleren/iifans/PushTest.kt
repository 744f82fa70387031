/*
 * Sends data pushes into the app's messaging service and checks what the app does with them. A
 * push that arrives while the app is in the background becomes a notification, and tapping it
 * navigates with arguments taken from the push. A push that arrives while the app is in the
 * foreground posts no notification and makes the device vibrate. Login, leaving the app, finding
 * notifications and tapping them come from `CallHostTest`.
 */
package com.selleren.iifans

import android.content.Context
import android.os.Looper
import android.os.Vibrator
import androidx.navigation.Navigation
import com.google.firebase.messaging.RemoteMessage
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.service.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : CallHostTest() {
    companion object {
        /** Hands the app's messaging service a push with [data], as Firebase messaging does. */
        fun push(context: Context, data: Map<String, String>) =
            Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage.Builder("iifans").setData(data).build())
    }

    /**
     * Reads a serializable argument of the nav controller's current back-stack entry, which is how
     * the tests see what a push tap navigated with.
     */
    private fun navArgument(name: String) = Navigation.findNavController(activity, R.id.navigationHostFragment)
        .currentBackStackEntry!!.arguments!!.getSerializable(name)

    @Test
    fun chatPushInBackgroundOpensTheRoomFromTheStart() {
        loginAndLeave()
        val room = backend.chatFrom(11, 1, "晚安")
        // The room id returned by `chatFrom` travels as `threadId`, and the test later expects the
        // opened room to have that id.
        push(app, mapOf("type" to "13", "threadId" to room, "title" to "Lily", "body" to "晚安"))
        tap(notification("晚安")!!)
        waitAt(R.id.chatRoomFragment)
        assertEquals(room, (navArgument("thread") as UserThreadWrapper).id)
    }

    @Test
    fun chatPushInForegroundReachesTheAppAsABroadcast() {
        loginToHome()
        val room = backend.chatFrom(11, 1, "在嗎")
        push(app, mapOf("type" to "13", "threadId" to room, "title" to "Lily", "body" to "在嗎"))
        // Idling the main looper delivers the foreground handling before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(notification("在嗎"))
        // The shadow records the length of the last vibration, 300 ms here.
        assertEquals(300L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
    }

    @Test
    fun memberPushTapOpensTheMembersProfile() {
        loginAndLeave()
        push(app, mapOf("type" to "8", "memberId" to "11", "title" to "Lily", "body" to "訂閱了你"))
        tap(notification("訂閱了你")!!)
        waitAt(R.id.personalProfileFragment)
        // `as?` lets the check wait while the argument is missing or of another type.
        waitFor("Lily's profile") { (navArgument("member") as? MemberApi.MemberUI)?.id == 11 }
    }
}
