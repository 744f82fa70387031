/*
 * Tests phone login: an unknown number goes through the code screen to registration and home, and
 * stores the member with its id in shared preferences. A wrong code keeps the code screen and
 * shows its message.
 */
package com.selleren.iifans

import com.selleren.iifans.model.source.local.SharedPrefStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    @Test
    fun unknownNumberRegistersAndReachesHome() {
        openPhoneScreen()
        enterPhoneAndCode("0987654321")
        waitAt(R.id.registerFragment)
        val name = "新朋友" + "😀".repeat(10) // 13 code points, within the field's 20; 23 UTF-16 units
        type(R.id.et_input_register_name, name)
        click(R.id.bt_input_name_nextstep)
        waitAt(R.id.destination_home)
        val member = backend.memberByPhone("0987654321")!!
        assertEquals(name, member.name)
        // The registered member's id is saved as the app's own id.
        assertEquals(member.id, SharedPrefStorage(app).myId)
    }

    @Test
    fun wrongCodeShowsTheMessageAndStaysOnTheCodeScreen() {
        openPhoneScreen()
        enterPhoneAndCode("0912345678", code = ::wrong)
        waitFor("the wrong-code message") { ShadowToast.getTextOfLatestToast() == "驗證碼不正確" }
        assertEquals(R.id.inputTokenFragment, destination)
    }
}
