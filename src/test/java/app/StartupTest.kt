/*
 * Checks what app start leaves behind: the analytics and SDK init logs, the default notification
 * channel, the played_times counter and a remote-config log. Other tests check that a push message
 * becomes a notification that reopens GameActivity with the message data, that the crash handler
 * swallows crashes whose top frames lie in the ads package and forwards the rest, and that back
 * closes the ad activity.
 */
package app

import android.app.NotificationManager
import android.view.KeyEvent
import app.ads.exit.AdActivityView
import app.ads.exit.CrashFilterHandler
import app.settings.AppSettings
import com.elmebex.framework.GameActivity
import com.elmebex.framework.InitProvider
import com.elmebex.framework.service.CloudMessageService
import com.google.android.gms.ads.AdActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class StartupTest : AppTest() {
    private fun log(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager).allNotifications

    @Test
    fun startUp() {
        assertTrue("user property channel=official" in log("FirebaseAnalytics"))
        assertTrue("init appKey=umeng-app-key channel=official_1 deviceType=1" in log("UMConfigure"))
        assertNotNull(manager.getNotificationChannel("default"))
        // Each InitProvider start adds one to played_times. Setup already started it once, so this
        // second start must give played + 1.
        val played = AppSettings.store.prefs.getInt("played_times", 0)
        Robolectric.setupContentProvider(InitProvider::class.java, "com.elmebex.framework.initprovider")
        assertEquals(played + 1, AppSettings.store.prefs.getInt("played_times", 0))
        // Running the pending main-looper tasks lets the remote-config step write its log.
        idle()
        assertTrue(log("RemoteConfig").isNotEmpty())
    }

    @Test
    fun pushNotification() {
        val service = Robolectric.buildService(CloudMessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("k" to "v"), null))
        // A data-only message posts no notification; one with a title and a body does.
        assertTrue(notifications.isEmpty())
        service.onMessageReceived(RemoteMessage(mapOf("k" to "v"), RemoteMessage.Notification("T", "B")))
        val n = notifications.single()
        assertEquals("default", n.channelId)
        assertEquals("T", n.extras.getString("android.title"))
        assertEquals("B", n.extras.getString("android.text"))
        // The tap intent opens GameActivity and carries the message data as extras.
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(GameActivity::class.java.name, intent.component!!.className)
        assertEquals("v", intent.getStringExtra("k"))
    }

    @Test
    fun crashFilter() {
        assertSame(CrashFilterHandler, Thread.getDefaultUncaughtExceptionHandler())
        // It captures the previous default once, on first touch: a fresh copy captures a recorder.
        val name = CrashFilterHandler::class.java.name
        // Loads the handler's class bytes again in a child class loader, which gives a second
        // singleton whose static init has not yet run.
        val bytes = javaClass.classLoader.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
        val fresh = object : ClassLoader(javaClass.classLoader) {
            val c = defineClass(name, bytes, 0, bytes.size)
        }.c
        val forwarded = mutableListOf<Throwable>()
        // The recorder must be the default when the fresh copy's INSTANCE is first read on the
        // next line, so that copy forwards to the recorder. The real handler is restored right
        // after.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> forwarded += e }
        val filter = fresh.getField("INSTANCE").get(null) as Thread.UncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(CrashFilterHandler)
        fun crash(vararg classes: String) = RuntimeException().apply {
            stackTrace = classes.map { StackTraceElement(it, "m", null, 1) }.toTypedArray()
        }
        val gms = "com.google.android.gms.ads.X"
        // The first two frames decide. An ads-package class at frame 0 or 1 means the crash is
        // expected to be swallowed. One found only at frame 2, or a crash with no frames, is
        // expected to be forwarded.
        val swallowed = listOf(crash(gms, "app.A"), crash("app.A", gms))
        val passed = listOf(crash("app.A", "app.B", gms), crash())
        (swallowed + passed).forEach { filter.uncaughtException(Thread(), it) }
        // Only the passed crashes, in order, reach the recorder.
        assertEquals(passed, forwarded)
    }

    @Test
    fun adActivityBackKey() {
        val activity = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        // The focused view receives the back key pair below.
        assertTrue(activity.window.decorView.findFocus() is AdActivityView)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
