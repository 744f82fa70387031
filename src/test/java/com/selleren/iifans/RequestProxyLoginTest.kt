/*
 * Runs the phone login through the app's own network code. It asks for a code, validates the code
 * to get a login token, logs in with `IIRequestProxy`, and then fetches the member. The code that
 * `phone("Token")` produces is read back with `backend.lastCodeFor`, so `Token` must come before
 * `Valid`. A wrong code surfaces as a retrofit HttpException with the error code in its body.
 */
package com.selleren.iifans

import com.selleren.iifans.helpers.OkhttpHelper
import com.selleren.iifans.helpers.createLoginRequest
import com.selleren.iifans.loginui.LoginViewModel
import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.model.source.local.SharedPrefStorage
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

/** The backend stand-in through the app's own calls: the phone posts of OkhttpHelper, then IIRequestProxy. */
class RequestProxyLoginTest : AppTest() {
    private val number = "0912345678"

    /**
     * Builds the JSON body with the number, device and country fields, plus `token` when a code is
     * given, and posts it to the step named in the path. `runBlocking` lets a plain test method
     * make the call.
     */
    private fun phone(step: String, code: String? = null) = runBlocking {
        val body = JSONObject().put("number", number).put("device", 1).put("countryCodeId", 1).put("token", code)
        OkhttpHelper.postWithJsonBody("/api/Member/Phone/$step?api-version=2", body.toString())
    }

    @Test
    fun memberLogsInByPhoneAndCodeThenFetchesOwnInfo() = runBlocking<Unit> {
        phone("Token")
        // The `result` field of the Valid response is the login token that `login` expects.
        val loginToken = JSONObject(phone("Valid", backend.lastCodeFor(number))).getString("result")
        val login = IIRequestProxy.login(createLoginRequest(loginToken = loginToken, fcmToken = "push"))
        // The auth token is passed to `LoginViewModel.updateToken` before the member-info call.
        LoginViewModel(SharedPrefStorage(app), IIRequestProxy).updateToken(login.authToken)
        val me = IIRequestProxy.getMemberInfo(login.member.id)
        assertEquals(1, me.id)
        assertEquals("小安", me.name)
    }

    @Test
    fun wrongCodeIsRefusedWithC0017() {
        phone("Token")
        // `wrong` alters the real code, so the backend sees a code that does not match.
        val e = assertThrows(HttpException::class.java) { phone("Valid", wrong(backend.lastCodeFor(number)!!)) }
        assertTrue(e.response()!!.errorBody()!!.string().contains("C0017"))
    }
}
