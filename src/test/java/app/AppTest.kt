/*
 * Base for the Robolectric tests. Before each test it resets the static counters and flags that
 * earlier tests change, marks the remove-ads product unpurchased, and starts InitProvider so the
 * app initializes as it would on a device. After each test it removes the splash overlay. Its
 * helpers advance the main looper's clock, list the windows on screen, search a view tree for the
 * rate stars view, and launch the game screen, waiting until it loads a page or shows a toast.
 */
package app

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import app.ads.exit.SplashAdManager
import app.billing.RemoveAdsDialog
import app.feedback.ActivityHolder
import com.android.vending.billing.BillingService
import com.elmebex.framework.GameActivity
import com.elmebex.framework.InitProvider
import com.elmebex.framework.widget.RateStarsView
import java.time.Duration
import lib.app.core.util.TapCounter
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as Android does (InitProvider first) and resets what the last test left. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startApp() {
        // These objects keep their values across tests in the same process, so each one is set
        // back here.
        ActivityHolder.startedCount = 0
        ActivityHolder.returnedFromBackground = false
        TapCounter.pressCount = 0
        BillingService.setPurchasedForTest(RemoveAdsDialog.PRODUCT, false)
        Robolectric.setupContentProvider(InitProvider::class.java, "com.elmebex.framework.initprovider")
        SplashAdManager.lastShownTime = 0
    }

    @After
    fun removeSplash() {
        SplashAdManager.removeOverlay()
    }

    /**
     * Advances the paused main looper by ms and runs every task due by then; with 0 it runs only
     * tasks that are already due.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The root views of the windows shown. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }

    /** The rate prompt's stars view in view's tree. */
    fun stars(view: View): RateStarsView? = view as? RateStarsView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { stars(g.getChildAt(it)) } }

    /** Launches the game screen and waits until its game is found. */
    fun launchGame(intent: Intent = Intent(app, GameActivity::class.java)): ActivityController<GameActivity> {
        val controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        val web = shadowOf(controller.get().findViewById<View>(R.id.webview) as android.webkit.WebView)
        // Waits at most 200 rounds of 10 ms looper time plus 10 ms real sleep. The sleep gives the
        // background task that finds the game real time to finish. A loaded URL or any toast,
        // which is how an error shows, ends the wait.
        for (i in 0 until 200) {
            idle(10)
            if (web.lastLoadedUrl != null || shadowOf(app).shownToasts.isNotEmpty()) break
            Thread.sleep(10)
        }
        return controller
    }
}
