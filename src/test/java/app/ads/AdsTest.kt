/*
 * Exercises the app's ads through the launched game screen. It covers the splash overlay, which
 * covers launch and returns after a cool-down, and the exit prompt, whose native ad back toggles.
 * It also covers the plain prompt used when the native ad fails or ads are removed, the native
 * loader's single cached ad, and the rewarded loader's outcome reports. withoutPlacements blanks
 * each placement id in the ads_config default for one block, and closeAd runs an AdActivity
 * through its whole lifecycle as a user leaving an ad would.
 */
package app.ads

import a.c.b.b.a.c_2
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.AppTest
import app.R
import app.ads.exit.ExitAdWindow
import app.ads.exit.SplashAdManager
import app.ads.exit.SplashBackKeyListener
import app.ads.loader.NativeAdLoader
import app.ads.loader.RewardedAdLoader
import app.billing.RemoveAdsDialog
import com.android.vending.billing.BillingService
import com.elmebex.framework.GameActivity
import com.elmebex.framework.activity.GameContent
import com.google.android.gms.ads.AdActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lib.app.core.ads.AdLoadCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class AdsTest : AppTest() {
    private val config = FirebaseRemoteConfig.getInstance()

    /** Runs block with the ad placements empty, as when the ad service refuses them. */
    private fun withoutPlacements(block: () -> Unit) {
        val saved = config.getString("ads_config")
        // The regex empties the value of every key ending in _id; for example "x_id":"abc" becomes
        // "x_id":"", and other keys are left alone.
        config.setDefaultsAsync(mapOf<String, Any>("ads_config" to saved.replace(Regex("_id\":\"[^\"]*\""), "_id\":\"\"")))
        // finally restores the default even when the block fails, so later tests see the real
        // placements.
        try { block() } finally { config.setDefaultsAsync(mapOf<String, Any>("ads_config" to saved)) }
    }

    /** Shows and leaves the AdActivity that the app opened. */
    private fun closeAd() = Robolectric.buildActivity(AdActivity::class.java).setup().pause().stop().destroy()

    private fun content(game: GameActivity) = game.delegate as GameContent

    @Test
    fun splashCoversTheLaunchUntilTheAdCloses() {
        val controller = launchGame()
        // Two windows: the activity's own and the splash overlay above it.
        assertEquals(2, windows().size)
        idle(600)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "ad_splash_opened" in it.msg })
        closeAd()
        assertEquals(1, windows().size)
        assertTrue(SplashAdManager.lastShownTime > 0)
        idle()
        // Returning within the cool-down after lastShownTime shows no splash. Clearing
        // lastShownTime makes the next return show it at once, with no idle.
        controller.pause().stop().restart().resume()
        idle(600)
        assertEquals(1, windows().size)
        SplashAdManager.lastShownTime = 0
        controller.pause().stop().restart().resume()
        assertEquals(2, windows().size)
        // Back on the splash removes its overlay.
        SplashBackKeyListener.onKey(null, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(1, windows().size)
    }

    @Test
    fun exitPromptShowsTheNativeAdAndTogglesWithBack() {
        val game = launchGame().get()
        val exit = content(game).exitAdManager
        game.onBackPressed()
        // The prompt counts as shown when its root is attached or at least has a parent.
        assertTrue(exit.rootView.isAttachedToWindow || exit.rootView.parent != null)
        assertEquals(View.VISIBLE, exit.templateView.visibility)
        assertEquals("Ad headline", exit.templateView.headlineView.text)
        // A second back hides the prompt and clears the cached ad, so the third back shows the
        // loading view until the looper delivers a new ad.
        game.onBackPressed()
        assertNull(exit.rootView.parent)
        assertNull(exit.adLoader.holder.ad)
        game.onBackPressed()
        assertEquals(View.VISIBLE, exit.loadingView.visibility)
        assertEquals(View.GONE, exit.templateView.visibility)
        idle()
        assertEquals(View.VISIBLE, exit.templateView.visibility)
        // Once destroyed is set, a late ad passed through AdLoadCallback must leave the hidden
        // template untouched.
        exit.destroyed = true
        exit.templateView.visibility = View.GONE
        AdLoadCallback(exit).onAdLoaded(exit.adLoader.holder.ad!!)
        assertEquals(View.GONE, exit.templateView.visibility)
    }

    @Test
    fun failedNativeAdShowsThePlainExitPrompt() = withoutPlacements {
        val game = launchGame().get()
        game.onBackPressed()
        idle()
        // With no placements, the prompt shown is a window of the ordinary application type.
        val window = content(game).exitAdManager.exitWindow
        assertTrue(window.isShowing)
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, (window.rootView.layoutParams as WindowManager.LayoutParams).type)
        // a caller's onDismiss reaches the plain prompt's exit button
        var dismissed = false
        val exit = ExitAdWindow(game) { dismissed = true }
        exit.adListener.s(1)
        // The exit button must reach the caller's onDismiss once the looper advances, and it must
        // not finish the game.
        exit.exitWindow.rootView.findViewById<View>(R.id.exit).performClick()
        idle(200)
        assertTrue(dismissed)
        assertFalse(game.isFinishing)
    }

    @Test
    fun plainExitPromptButtonsOnceAdsAreRemoved() {
        // With the product bought, launch shows no splash, so only the activity's window exists.
        BillingService.setPurchasedForTest(RemoveAdsDialog.PRODUCT, true)
        val game = launchGame().get()
        assertEquals(1, windows().size)
        val window = content(game).exitAdManager.exitWindow
        // Each press opens the prompt with back, taps one button, expects the prompt to close, and
        // then lets delayed work run.
        fun press(id: Int) {
            game.onBackPressed()
            window.rootView.findViewById<View>(id).performClick()
            assertFalse(window.isShowing)
            idle(200)
        }
        // Star opens a dialog holding the rate stars, remove-ads opens the purchase message, share
        // starts a chooser and logs click_share, and exit finishes the game.
        press(R.id.star)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content).let { stars(it) })
        press(R.id.remove_ads)
        assertEquals(app.getString(R.string.remove_ads_message), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message)
        press(R.id.share)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "click_share" in it.msg })
        press(R.id.exit)
        assertTrue(game.isFinishing)
    }

    @Test
    fun nativeLoaderKeepsOneAdForAnHour() {
        val events = ArrayList<String>()
        val listener = object : c_2() {
            override fun F() { events += "loaded" }
            override fun s(errorCode: Int) { events += "failed $errorCode" }
        }
        val loader = NativeAdLoader("test", "native").apply { listeners.add(listener) }
        // A second request while the first is in flight, and a third while an ad is cached, add no
        // load: the result is one loaded event and one ad_test_request log.
        loader.requestAd()
        loader.requestAd()
        idle()
        val ad = loader.holder.ad
        assertNotNull(ad)
        loader.requestAd()
        idle()
        assertEquals(listOf("loaded"), events)
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").count { "ad_test_request" in it.msg })
        // After an hour of looper time, the cached ad is dropped.
        idle(60 * 60 * 1000L)
        assertNull(loader.holder.ad)
        // A loader with an empty placement id reports failed 1 to the same listener.
        NativeAdLoader("test", "").apply { listeners.add(listener) }.requestAd()
        idle()
        assertEquals(listOf("loaded", "failed 1"), events)
    }

    @Test
    fun rewardedAdAnswersEachOutcome() {
        val game = launchGame().get()
        val results = ArrayList<Pair<Boolean, Int>>()
        val callback = object : RewardedAdLoader.ShowCallback {
            override fun onResult(success: Boolean, errorCode: Int) { results += success to errorCode }
        }
        val rewarded = RewardedAdLoader("reward", "reward")
        // The four reports arrive in call order: this show on the unloaded loader, the empty
        // placement, the loaded ad once it is closed, and the show on a finishing activity.
        rewarded.show(game, callback, false)
        RewardedAdLoader("reward", "").show(game, callback, true)
        idle()
        rewarded.show(game, callback, true)
        idle()
        // Showing consumes the loaded ad.
        assertTrue(rewarded.isLoaded.not())
        closeAd()
        game.finish()
        rewarded.show(game, callback, true)
        assertEquals(listOf(false to -2, false to 1, true to 0, false to -3), results)
    }
}
