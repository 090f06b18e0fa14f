/*
 * Shows a full-screen splash overlay while an interstitial loads, then hands over to the
 * interstitial or removes the overlay. The first show call stores the config and builds the
 * interstitial helper, the close action and the listeners; later calls reuse these and ignore the
 * adsConfig they are given. The overlay is added through the calling activity's window manager and
 * removed through the one held by activityRef, so removeOverlay can act only after show has run.
 */
package app.ads.exit

import a.c.e.t.f0.m.n
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.R
import app.feedback.DelayedAction
import app.ads.loader.InterstitialAdHelper
import com.elmebex.framework.InitProvider
import com.elmebex.framework.ads.AdsSplashConfig
import java.lang.ref.WeakReference

object SplashAdManager {

    private lateinit var adsConfig: AdsSplashConfig
    lateinit var interstitialAd: InterstitialAdHelper
    private lateinit var closeAction: DelayedAction
    fun getCloseAction(): DelayedAction {
        return closeAction
    }
    private var initialized = false

    var lastShownTime = 0L
    /**
     * A weak reference, so a finished activity is not kept alive; once it has been collected,
     * removeOverlay does nothing.
     */
    private var activityRef: WeakReference<Activity>? = null

    private val overlayView = View(InitProvider.application)
    /**
     * The flags leave out FLAG_NOT_FOCUSABLE, so the overlay's window can take key events and
     * SplashBackKeyListener receives the back key.
     */
    private val overlayParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
    private fun WindowManager.LayoutParams.applyFullScreen() {
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    init {
        overlayParams.applyFullScreen()
        overlayView.setBackgroundResource(R.drawable.screen_start_page)
    }

    fun removeOverlay() {
        if (overlayView.parent != null) activityRef?.get()?.windowManager?.removeViewImmediate(overlayView)
    }

    fun show(activity: Activity?, adsConfig: AdsSplashConfig, waitForAd: Boolean) {
        if (activity == null) return
        if (n.m0()) return

        if (!initialized) {
            initialized = true
            SplashAdManager.adsConfig = adsConfig
            interstitialAd = InterstitialAdHelper("splash", SplashAdManager.adsConfig.placement_id)
            closeAction = DelayedAction(SplashAdManager.adsConfig.max_load_wait, FallbackCloseRunnable)
            val listener = SplashAdListener()
            if (!interstitialAd.listeners.contains(listener)) {
                interstitialAd.listeners.add(listener)
            }
            overlayView.setOnKeyListener(SplashBackKeyListener)
        }
        // show_interval is in milliseconds. With 30000 and a splash 10000 ms ago, 10000 < 30000
        // and the call returns. lastShownTime starts at 0, so the first call passes.
        if (System.currentTimeMillis() - lastShownTime < SplashAdManager.adsConfig.show_interval) {
            return
        }
        activityRef = WeakReference(activity)
        interstitialAd.requestIfNotLoaded()
        // True only when this call attached the overlay, so the no-wait branch never removes an
        // overlay that an earlier call added.
        val removeOverlayOnFailure = if (overlayView.parent == null) {
            overlayParams.screenOrientation = activity.requestedOrientation
            overlayParams.token = null
            activity.windowManager.addView(overlayView, overlayParams)
            true
        } else false
        // If an ad is already loaded, it is shown after 500 ms. If not and waitForAd is set, the
        // close action waits up to max_load_wait. Otherwise the overlay is removed immediately.
        if (interstitialAd.isLoaded()) {
            DelayedAction(500, ShowInterstitialRunnable).start()
        } else if (waitForAd) {
            closeAction.start()
        } else if (removeOverlayOnFailure) {
            removeOverlay()
        }
    }

    object ShowInterstitialRunnable : Runnable {
        override fun run() {
            // Checked again because the ad may no longer be loaded 500 ms after this was
            // scheduled.
            if (interstitialAd.isLoaded()) {
                interstitialAd.ad.e()
            }
        }
    }

}
