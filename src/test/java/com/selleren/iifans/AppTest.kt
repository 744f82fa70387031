package com.selleren.iifans

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.selleren.iifans.backend.BackendStandIn
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.setting.SettingApplication
import io.agora.AgoraAPIOnlySignal
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Base of the tests that run the app: the backend stand-in on loopback (one per Robolectric sandbox), the app
 * pointed at it through the "iifans.baseUrl" property before Robolectric creates SettingApplication (@BeforeClass
 * runs before the first application of the sandbox), and the stand-ins reset before each test.
 * NATIVE graphics keeps these tests in one sandbox of their own (and lets StartTest draw screenshots).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    companion object {
        val backend by lazy { BackendStandIn.start(0) }

        @BeforeClass
        @JvmStatic
        fun pointAppAtBackend() {
            System.setProperty("iifans.baseUrl", backend.baseUrl)
        }
    }

    val app: SettingApplication get() = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainPageActivity>
    lateinit var activity: MainPageActivity

    @Before
    fun resetStandIns() {
        backend.reset()
        FirebaseAuth.getInstance().signOut()
        FirebaseFirestore.getInstance().clearPersistence()
        FirebaseDatabase.getInstance().reference.removeValue()
        AgoraAPIOnlySignal.getInstance(app, app.getString(R.string.agora_app_id)).logout()
        // skipFastClick (wall clock) drops a tap within 1.5 s of the previous one, e.g. the last test's.
        Thread.sleep(1600)
    }

    @After
    fun closeActivity() {
        if (::scenario.isInitialized) scenario.close()
    }

    fun start() {
        scenario = ActivityScenario.launch(MainPageActivity::class.java)
        scenario.onActivity { activity = it }
    }

    val destination: Int?
        get() = Navigation.findNavController(activity, R.id.navigationHostFragment).currentDestination?.id

    /** Idles the main looper (100 ms of its clock a round) while the network threads work, ~10 s at most. */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("no $what within 10 s; at ${destination?.let { app.resources.getResourceEntryName(it) }}")
    }

    fun waitAt(id: Int) = waitFor(app.resources.getResourceEntryName(id)) { destination == id }

    fun <V : View> view(id: Int): V = activity.findViewById(id)
    fun click(id: Int) = view<View>(id).performClick()
    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** A code of the same length that is not [code]. */
    fun wrong(code: String) = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

    /** Start → splash → auth choice → phone number screen. */
    fun openPhoneScreen() {
        start()
        waitAt(R.id.authChoiceFragment)
        click(R.id.bt_phone_login)
        waitAt(R.id.inputPhoneFragment)
    }

    /** Sends [phone], waits for the code screen, enters the code the backend sent (or [code] of it) and confirms. */
    fun enterPhoneAndCode(phone: String, code: (String) -> String = { it }, shot: (String) -> Unit = {}) {
        type(R.id.et_input_phone_number, phone)
        click(R.id.bt_input_phone_nextstep)
        waitAt(R.id.inputTokenFragment); shot("code")
        type(R.id.et_input_token_token, code(backend.lastCodeFor(phone)!!))
        click(R.id.bt_input_token_nextstep)
    }

    /** The app's own login flow from the start to Home, as the member with [phone] (小安 by default). */
    fun loginToHome(phone: String = "0912345678") {
        openPhoneScreen()
        enterPhoneAndCode(phone)
        waitAt(R.id.destination_home)
    }

    /** Saves what the activity's window shows as target/screenshots/[name].png. */
    fun shot(name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The screen the nav host shows now; the screens carry their own toolbar (iv_left_icon, tv_diamond_property…). */
    val shown: androidx.fragment.app.Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    fun <V : View> inShown(id: Int): V = shown.requireView().findViewById(id)
}
