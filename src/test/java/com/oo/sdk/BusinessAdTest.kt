/*
 * Runs ExampleActivity against the BusinessAd singleton and counts what was shown by reading the
 * DemoAd log tag. It checks the banner's hide and delayed re-show, and the timed full-screen video
 * that repeats every minute. It also checks the interstitial cool-down, which showInstertOnClose
 * bypasses, and that full video and reward show once loaded.
 */
package com.oo.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.AppTest
import com.oo.sdk.example.ExampleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class BusinessAdTest : AppTest() {
    private val ad = BusinessAd.getInstance()

    /**
     * idle lets the start-up loads finish before a test reads the log.
     */
    private fun launch(): Activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get().also { idle() }

    /** What the stand-in network logged, e.g. "banner: shown". */
    private fun log() = ShadowLog.getLogsForTag("DemoAd").map { it.msg }

    private fun count(msg: String) = log().count { it == msg }

    @Test
    fun exampleInitsLoadsThenShowsBannerAndTimedVideo() {
        val content = launch().findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue(log().containsAll(listOf("initSDK: success", "interstitial: loaded", "reward: loaded", "full video: loaded")))
        // The banner is the last child added to the content view.
        val banner = content.getChildAt(content.childCount - 1)
        ad.hideBanner(); idle()
        assertEquals(View.GONE, banner.visibility)
        idle(2000) // the delayed start shows the banner again
        assertEquals(View.VISIBLE, banner.visibility)
        // Looper time now totals 61 s since launch, one second short of the first timed video.
        idle(59_000)
        assertEquals(0, count("full video: shown"))
        idle(1000) // timing_time after the delayed start
        assertEquals(1, count("full video: shown"))
        ShadowDialog.getLatestDialog().dismiss()
        idle(60_000) // each shown timed video schedules the next
        assertEquals(2, count("full video: shown"))
    }

    @Test
    fun insertWaitsOutCoolDownButShowsOnClose() {
        launch()
        assertFalse(ad.isCanPlayInsert) // the start counts as a show
        ad.showInsert(null); idle()
        assertEquals(0, count("interstitial: shown"))
        ad.showInstertOnClose(); idle()
        assertEquals(1, count("interstitial: shown"))
        assertFalse(ad.isCanPlayInsert) // and does not reset or clear the cool-down
        // Zeroing the private last-show time by reflection ends the cool-down without waiting.
        BusinessAd::class.java.getDeclaredField("lastShowInsertTime").apply { isAccessible = true }.setLong(ad, 0)
        assertTrue(ad.isCanPlayInsert)
        ad.showInsert(null); idle()
        assertEquals(2, count("interstitial: shown"))
        assertFalse(ad.isCanPlayInsert) // a show starts a new cool-down
    }

    @Test
    fun timedVideoWithoutFullVideoAdIsSkipped() {
        launch()
        // With the full video ad cleared, the timer passes 60 s and shows nothing.
        BusinessAd::class.java.getDeclaredField("fullVideoProxyAd").apply { isAccessible = true }.set(ad, null)
        idle(62_000)
        assertEquals(0, count("full video: shown"))
    }

    @Test
    fun fullVideoAndRewardShowWhenReady() {
        launch()
        ad.showFullVideo(null); idle()
        assertEquals(1, count("full video: shown"))
        ShadowDialog.getLatestDialog().dismiss(); idle()
        ad.showReward(null); idle()
        assertEquals(1, count("reward: shown"))
    }
}
