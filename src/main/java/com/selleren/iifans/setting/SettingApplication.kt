/*
 * Application entry point that, on creation, sets up logging, a static self-reference, Firebase
 * auth, the Agora signalling wrapper and RTC engine, the per-user SQLDelight database, time zone
 * data, notification channels and EmojiCompat. RTC engine events are logged and forwarded to a
 * single OnAgoraEngineInterface listener registered through setOnAgoraEngineInterface; events that
 * arrive before any registration are only logged. The database is opened from a name kept in
 * shared preferences or later through initDb, and db() may only be called once isDbInit() is true.
 * Activity lifecycle callbacks track whether a CallActivity is resumed, and the companion exposes
 * that as a static flag.
 */
package com.selleren.iifans.setting

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig

import com.google.firebase.auth.FirebaseAuth
import com.jakewharton.threetenabp.AndroidThreeTen
import com.selleren.iifans.MySqldelight
import com.selleren.iifans.R
import com.selleren.iifans.domain.AgoraCallback
import com.selleren.iifans.domain.ApiWrapper
import com.selleren.iifans.domain.OnAgoraEngineInterface
import com.selleren.iifans.media.CallActivity
import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.model.source.local.SharedPrefStorage
import com.squareup.sqldelight.android.AndroidSqliteDriver

import dagger.hilt.android.HiltAndroidApp

import io.agora.AgoraAPIOnlySignal
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

import timber.log.Timber

@HiltAndroidApp
class SettingApplication : Hilt_SettingApplication(), Application.ActivityLifecycleCallbacks {
    /**
     * Read from resources in onCreate before setupAgoraEngine, which passes it to both Agora
     * factories.
     */
    private var appId: String = ""

    lateinit var firebaseAuth:  FirebaseAuth

    /**
     * Set only if its constructor call in setupAgoraEngine succeeds; if it throws, reading this
     * property raises UninitializedPropertyAccessException.
     */
    lateinit var agoraApi: ApiWrapper
    /**
     * Stays uninitialized if RtcEngine.create throws, even when agoraApi was already set.
     */
    lateinit var mRtcEngine: RtcEngine

    /**
     * Replaced on every initDb call, together with driver.
     */
    private lateinit var database: MySqldelight

    private lateinit var driver: AndroidSqliteDriver

    /**
     * Holds at most one listener; each setOnAgoraEngineInterface call replaces the previous one.
     */
    private var onAgoraEngineInterface: OnAgoraEngineInterface? = null

    override fun onCreate() {
        super.onCreate()
        // With no tree planted, the Timber calls in this class produce no output outside debug
        // mode.
        if (IIConfigValue.isDebugMode) {
            Timber.plant(Timber.DebugTree())
        }

        Timber.d("onCreate called")
        // Until this assignment runs, the() throws UninitializedPropertyAccessException.
        mInstatnce = this

        appId = getString(R.string.agora_app_id)
        firebaseAuth = FirebaseAuth.getInstance()
        setupAgoraEngine()

        //init database with the stored db name
        val dbName = SharedPrefStorage(this).dbName
        // With no stored name the database stays uninitialized, so isDbInit() returns false until
        // initDb is called.
        if (dbName != null) {
            initDb(dbName)
        }
        IIRequestProxy.setInspector(this)

        AndroidThreeTen.init(this)

        createChannel()

        // This registration is what lets onActivityResumed and onActivityStopped update
        // callActivityVisible.
        registerActivityLifecycleCallbacks(this)

        // Arguments are the provider authority, provider package, query and an empty certificate
        // list.
        val fontRequest = FontRequest(
                "com.example.fontprovider",
                "com.example",
                "emoji compat Font Query",
                emptyList())

// Use a downloadable font for EmojiCompat
        val config: EmojiCompat.Config = FontRequestEmojiCompatConfig(this, fontRequest)

        EmojiCompat.init(config)

    }

    companion object {
        /**
         * Set to true when a CallActivity resumes and to false when it stops, so a paused but not
         * yet stopped call screen still counts as visible.
         */
        private var callActivityVisible: Boolean = false
        private lateinit var mInstatnce: SettingApplication

        @JvmStatic
        fun the(): SettingApplication {
            return mInstatnce
        }

        fun isCallActivityVisible(): Boolean {
            return callActivityVisible
        }

        /**
         * Manual override; the next resume or stop of a CallActivity overwrites it.
         */
        fun setCallActivityVisible(status: Boolean) {
            callActivityVisible = status
        }

    }


    fun setOnAgoraEngineInterface(onAgoraEngineInterface: OnAgoraEngineInterface) {
        this.onAgoraEngineInterface = onAgoraEngineInterface
    }

    /**
     * Exceptions are printed and swallowed, so a failure leaves the Agora fields after the failing
     * call unset rather than stopping onCreate.
     */
    private fun setupAgoraEngine() {
        try {
            agoraApi = ApiWrapper(AgoraAPIOnlySignal.getInstance(applicationContext, appId))
            agoraApi!!.callbackSet(AgoraCallback)
            // mRtcEventHandler is a property initialized during construction, so it is ready here
            // even though it is declared below.
            mRtcEngine = RtcEngine.create(baseContext, appId, mRtcEventHandler)
            mRtcEngine!!.setLogFilter(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Each override logs the event and then forwards it to onAgoraEngineInterface if one is set;
     * with no listener the event is dropped after logging.
     */
    private val mRtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onLeaveChannel(stats: RtcStats?) {
            Timber.d(
                "onLeaveChannel called: " + stats?.lastmileDelay
            )
        }


        override fun onUserOffline(uid: Int, reason: Int) {
            Timber.d("onUserOffline uid: $uid reason:$reason")
            if (onAgoraEngineInterface != null) {
                onAgoraEngineInterface!!.onUserOffline(uid, reason)
            }
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            Timber.d("onUserMuteVideo:$muted")
            if (onAgoraEngineInterface != null) {
                onAgoraEngineInterface!!.onUserMuteVideo(uid, muted)
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            Timber.d("onUserJoined uid:$uid,elapsed:$elapsed")
            if (onAgoraEngineInterface != null) {
                onAgoraEngineInterface!!.onUserJoined(uid, elapsed)
            }
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            // Only this callback also calls the superclass implementation.
            super.onJoinChannelSuccess(channel, uid, elapsed)
            Timber.i("onJoinChannelSuccess channel:$channel uid:$uid")
            if (onAgoraEngineInterface != null) {
                onAgoraEngineInterface!!.onJoinChannelSuccess(channel, uid, elapsed)
            }
        }
    }

    /**
     * Runs only on API 26 and above; it creates three channels with high, low and default
     * importance, using IDs and texts from resources.
     */
    private fun createChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notifyBuilder = NotificationChannel(
                getString(R.string.important_notification_channel_id),
                getString(R.string.important_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )

            notifyBuilder.setShowBadge(true)
            // Only this high-importance channel enables lights and vibration; the other two set
            // only a light colour.
            notifyBuilder.enableLights(true)
            notifyBuilder.lightColor = Color.RED
            notifyBuilder.enableVibration(true)
            notifyBuilder.description = getString(R.string.important_channel_description)


            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(notifyBuilder)


            val notifyBuilder2 = NotificationChannel(
                getString(R.string.low_notification_channel_id),
                getString(R.string.low_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )

            notifyBuilder2.setShowBadge(true)
            notifyBuilder2.lightColor = Color.RED
            notifyBuilder2.description = getString(R.string.low_channel_description)
            notificationManager?.createNotificationChannel(notifyBuilder2)

            //default channel
            val defaultBuilder = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.default_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )

            defaultBuilder.setShowBadge(true)
            defaultBuilder.lightColor = Color.RED
            defaultBuilder.description = getString(R.string.default_channel_description)
            notificationManager?.createNotificationChannel(defaultBuilder)


        }

    }

    //this is check for db is init or not
    fun isDbInit(): Boolean {
        // Uses the property reference check, which avoids the exception that reading an unset
        // lateinit would raise.
        return ::database.isInitialized
    }


    //init db with the given name
    fun initDb(dbName: String) {
        Timber.e("loginId :$dbName")
        // Each name maps to its own file, e.g. "abc" opens "abc.db", so a different name switches
        // to a separate database.
        driver = AndroidSqliteDriver(
            schema = MySqldelight.Schema,
            context = this,
            name = "$dbName.db"
        )

        database = MySqldelight(driver)
    }

    //you can get db from this function after db init
    fun db(): MySqldelight {
        // Throws UninitializedPropertyAccessException if neither onCreate nor initDb has opened a
        // database.
        return database
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Activities other than CallActivity are ignored.
        when(activity){
            is CallActivity -> {
                callActivityVisible = false
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when(activity){
            is CallActivity -> {
                callActivityVisible = true
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
}
