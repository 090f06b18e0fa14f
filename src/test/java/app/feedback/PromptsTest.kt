/*
 * Drives the rate prompt, sharing, the remove-ads purchase, link opening and the remote-config
 * notice, using a plain activity or the game screen. rate opens the prompt, finds its stars view,
 * sets how many stars are lit, and taps the chosen star's center with a real touch event. It
 * expects that touch to stop auto-play and close the prompt. Five stars send the user to the store
 * page, fewer stars open a mail chooser, and cancelling the prompt suppresses it for ten minutes.
 */
package app.feedback

import a.c.e.t.f0.m.n
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.AppTest
import app.R
import app.billing.RemoveAdsDialog
import app.dialog.StoreLinkClickListener
import app.settings.AppSettings
import com.elmebex.framework.config.firebase.ImportantData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PromptsTest : AppTest() {
    /**
     * Lazy, so the activity is built inside each test after setup has started the app.
     */
    private val activity by lazy { Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }

    /** Opens the rate prompt, lets auto-play light lit stars and taps the given star (1 to 5) as a person would. */
    private fun rate(star: Int, lit: Int = 0) {
        n.showRateDialog(activity)
        idle()
        val view = stars(ShadowDialog.getLatestDialog().window!!.decorView)!!
        view.setSelectedRate(lit)
        val target = view.starViews[star - 1]
        val x = target.x + target.width / 2f
        val y = target.y + target.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0))
        assertFalse(view.autoPlaying)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun ratePromptSendsFiveStarsToTheStoreAndFewerToMail() {
        rate(5, lit = 5) // the star that auto-play holds
        val store = shadowOf(app).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=com.elmebex.framework", store.dataString)
        // Rating sets a suppression time; clearing it lets the second prompt open.
        AppSettings.store.ratingSuppressedUntil = 0
        rate(3)
        // The mail intent is wrapped in a chooser, so it is read from EXTRA_INTENT.
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals(app.getString(R.string.feedback_format), mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun closingTheRatePromptPostponesItTenMinutes() {
        n.showRateDialog(activity)
        ShadowDialog.getLatestDialog().cancel()
        idle()
        val left = AppSettings.store.ratingSuppressedUntil - System.currentTimeMillis()
        // Between nine and ten minutes remain, which allows for the time spent since the cancel.
        assertTrue(left in 9 * 60_000L..10 * 60_000L)
        ShadowDialog.reset()
        // While the prompt is suppressed, asking again shows no dialog.
        n.showRateDialog(activity)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun shareSendsTheStoreLinkFromTheActivityInFront() {
        // Touching activity creates it, so it is the activity in front when share runs.
        activity
        n.share()
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.elmebex.framework"))
    }

    @Test
    fun removeAdsAnswersUnpaid() {
        RemoveAdsDialog(activity).show()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun targetLinksOpenWhatTheyNameOrAnswerFalse() {
        // A null or empty target opens nothing. A URL opens while Robolectric resolves any intent,
        // and fails once checkActivities requires a real match.
        assertFalse(n.openTarget(app, null) || n.openTarget(app, ""))
        assertTrue(n.openTarget(app, "https://example.com/page"))
        assertEquals("https://example.com/page", shadowOf(app).nextStartedActivity.dataString)
        shadowOf(app).checkActivities(true)
        assertFalse(n.openTarget(app, "https://example.com/page"))
        val data = ImportantData().apply {
            primaryIntent = "market://details?id=x"
            backupIntent = "intent:#Intent;component=com.elmebex.framework/com.nortatia.building.GameActivity;end"
        }
        // With activity checks still on, the market link has no handler, so the click falls back
        // to backupIntent's component.
        StoreLinkClickListener(activity, data).onClick(null, 0)
        assertEquals("com.nortatia.building.GameActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun noticeFromRemoteConfigShowsAtLaunch() {
        val notice = """{"title":"News","message":"Version 2 is out","buttonName":"Get it","primaryIntent":"https://example.com/v2"}"""
        // The notice is set as a remote-config default, so launch reads it with no fetch; finally
        // clears it for later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("important_data" to notice))
        try {
            launchGame()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Version 2 is out", shadowOf(dialog).message)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            // Drains every started activity, since launch may start others before the notice's
            // link.
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.dataString == "https://example.com/v2" })
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("important_data" to ""))
        }
    }
}
