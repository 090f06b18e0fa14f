/*
 * Runs the app as one Robolectric test and plays the device's part. The started stack of activity
 * controllers stands for the task: start() launches the first activity, and run() advances the
 * main looper in 100 ms slices. Each slice turns one intent the app started into a new controller
 * on top, and pops finished activities through finishActivities. After the looper runs and any
 * back presses are done, screenshot() draws every window root into one PNG and list() prints each
 * window's visible view tree.
 */
package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.TextView
import com.elmebex.framework.InitProvider
import com.google.android.gms.ads.AdActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The app's host here: does what Android does to start the app (creates InitProvider, launches
 * the activity, starts the activities the app asks for, runs the main looper), then writes
 * target/screen.png and lists the views shown. -Dstart=game|building|sdk picks the activity,
 * -Dtarget=<intent URI> adds a "targetActivity" extra, -Dback=N presses back N times.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    /**
     * Controllers in launch order, so last() is the activity in front. The first entry is the
     * launch activity, which finishActivities never removes, so last() always exists.
     */
    private val started = ArrayList<ActivityController<out Activity>>()

    @Test
    fun start() {
        ShadowLog.stream = System.out
        // Set up before any activity is built, as on Android, where providers are created before
        // the first activity.
        Robolectric.setupContentProvider(InitProvider::class.java, "com.elmebex.framework.initprovider")
        // An absent or unknown value falls back to the framework GameActivity.
        val activityClass = when (System.getProperty("start", "game")) {
            "building" -> com.nortatia.building.GameActivity::class.java
            "sdk" -> com.oo.sdk.example.ExampleActivity::class.java
            else -> com.elmebex.framework.GameActivity::class.java
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), activityClass)
        System.getProperty("target")?.let { intent.putExtra("targetActivity", it) }
        // setup() takes the activity through create, start and resume, so it is already in front
        // when the looper first runs.
        started.add(Robolectric.buildActivity(activityClass, intent).setup())
        run(6000)
        // Integer.getInteger gives 0 when the property is absent or not a number. Each press goes
        // to the activity then in front, and the 1 s run lets finishActivities pop it if it
        // finished.
        repeat(Integer.getInteger("back", 0)) {
            started.last().get().onBackPressed()
            run(1000)
        }
        screenshot(File("target/screen.png"))
        println("shown: ${started.last().get().javaClass.name}")
        WindowManagerGlobal.getInstance().viewRootNames.forEach { name ->
            println("window $name")
            list(WindowManagerGlobal.getInstance().getRootView(name), "  ")
        }
    }

    /** Runs the main looper for ms, starting each activity that the app asks for; ads are closed after 2 s. */
    private fun run(ms: Long) {
        var ad: Activity? = null
        var adShownAt = 0L
        // With ms = 6000, t runs 0, 100, … 5900, which is 60 slices, each moving the looper's
        // clock on by 100 ms. The 10 ms sleep gives other threads real time to run.
        for (t in 0 until ms step 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            // An ad that appeared at t = 1200 is closed in the slice at t = 3200.
            if (ad != null && t - adShownAt >= 2000) {
                println("closing the ad with the back key")
                pressBack(ad)
                ad = null
            }
            finishActivities()
            // One queued start is taken per slice. An intent without a component is printed but
            // not launched.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: continue
            println("started: $next")
            val component = next.component ?: continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<out Activity>
            // Same order as Android: the old activity is paused, the new one is created and
            // resumed, then the old one is stopped.
            val beneath = started.last().pause()
            started.add(Robolectric.buildActivity(type, next).setup())
            beneath.stop()
            if (started.last().get() is AdActivity) { ad = started.last().get(); adShownAt = t }
        }
        ad?.let { pressBack(it); finishActivities() }
    }

    private fun pressBack(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Destroys the activities that finished and brings back the one beneath, as Android does. */
    private fun finishActivities() {
        // started[0] is left out of the filter, and the filter's copy lets entries be removed
        // inside the loop.
        for (finished in started.filter { it.get().isFinishing && it !== started[0] }) {
            // A finished activity on top first hands the front back to the one beneath it.
            if (finished === started.last()) {
                started.remove(finished.pause())
                started.last().restart().resume()
                finished.stop()
            }
            started.remove(finished.destroy())
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun screenshot(file: File) {
        val global = WindowManagerGlobal.getInstance()
        val roots = global.viewRootNames.map { global.getRootView(it) }.filter { it.width > 0 && it.height > 0 }
        val width = roots.maxOf { it.width }
        val height = roots.maxOf { it.height }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for (root in roots) {
            val gravity = (root.layoutParams as? WindowManager.LayoutParams)?.gravity ?: 0
            // Bottom-gravity windows sit on the bottom edge, others at the top, and all are
            // centred across. For example, an 800 × 150 bottom window on a 1080 × 1920 canvas is
            // drawn at (140, 1770).
            val top = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) height - root.height else 0
            canvas.save()
            canvas.translate(((width - root.width) / 2).toFloat(), top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun list(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) try { " #" + view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val url = (view as? WebView)?.let { web ->
            // What a web engine would do with the page: ask the view's client for it.
            val page = shadowOf(web).lastLoadedUrl
            // served stays null when there is no client or it intercepts nothing, and then only
            // the URL is printed.
            val served = shadowOf(web).webViewClient?.shouldInterceptRequest(web, page)
            " url=$page" + (served?.let { " served ${it.mimeType}: " + it.data.reader().readText().length + " chars" } ?: "")
        } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text$url")
        if (view is ViewGroup) for (i in 0 until view.childCount) list(view.getChildAt(i), "$indent  ")
    }
}
