package com.selleren.iifans

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.model.source.local.SharedPrefStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/**
 * The start command (README): SettingApplication and MainPageActivity under Robolectric with the backend stand-in
 * on loopback; walks the login flow and saves a screenshot of each screen it reaches under target/screenshots/.
 */
class StartTest : AppTest() {
    @Test
    fun memberLogsInByPhoneAndReachesHome() {
        start() // the launch already idles past the splash: next-start-splash.png shows it
        waitAt(R.id.authChoiceFragment)
        shot("auth-choice")
        click(R.id.tv_agreement) // the terms open in the web view
        waitAt(R.id.webviewFragment)
        shot("terms")
        activity.onBackPressed()
        waitAt(R.id.authChoiceFragment)
        click(R.id.bt_phone_login)
        waitAt(R.id.inputPhoneFragment)
        shot("phone-number")
        // The country code list comes from the backend; the row picked shows on the phone screen.
        click(R.id.tv_country_code)
        waitAt(R.id.countryCodeFragment)
        val list = view<RecyclerView>(R.id.recyclerview)
        waitFor("country codes") { list.adapter!!.itemCount > 1 }
        shot("country-code")
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // 香港, after the header row
        waitAt(R.id.inputPhoneFragment)
        waitFor("+852") { view<TextView>(R.id.tv_country_code).text.toString() == "852" }
        enterPhoneAndCode("0912345678", shot = ::shot)
        waitAt(R.id.destination_home)
        shot("home")
        assertEquals(View.VISIBLE, view<View>(R.id.bottom_navigation).visibility)
    }

    @Test
    fun storedMemberLogsInAgainOnNextStart() {
        openPhoneScreen()
        enterPhoneAndCode("0911222333")
        waitAt(R.id.destination_home)
        val stored = SharedPrefStorage(app)
        val firstToken = stored.accessToken
        scenario.close()

        start()
        shot("next-start-splash")
        waitAt(R.id.destination_home)
        shot("next-start-home")
        assertEquals(3, stored.myId)
        assertNotEquals(firstToken, stored.accessToken) // logged in again through the refresh token
    }
}
