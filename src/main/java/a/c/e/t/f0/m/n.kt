package a.c.e.t.f0.m

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.R
import app.billing.RemoveAdsDialog
import app.feedback.ActivityHolder
import app.feedback.RatingFeedbackHandler
import app.rating.RatingListener
import app.settings.AppSettings
import com.android.vending.billing.BillingService
import com.elmebex.framework.InitProvider
import com.elmebex.framework.widget.RateStarsView
import com.google.firebase.analytics.FirebaseAnalytics
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.net.URLConnection

object n {
    /** The installed package's info, or null when the package is not installed. */
    fun packageInfo(packageName: String): PackageInfo? = try {
        // Flags 0 means only the basic fields are filled.
        InitProvider.application.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** The app's version code, the suffix of a channel name derived from the app. */
    fun versionCode(application: Application): String = packageInfo(application.packageName)?.versionCode?.toString() ?: "0"

    /**
     * Resolves against the application's resources, so an activity's own configuration is not
     * applied.
     */
    fun getString(resId: Int): String = InitProvider.application.getString(resId)

    /** Takes the view out of its parent, so that it can be added again or destroyed. */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** The rate prompt; a rating or a postponement in AppSettings keeps it away. */
    fun showRateDialog(activity: Activity) {
        // Showing a dialog for a finishing activity fails, so it returns first. The stored default
        // 0 means the prompt is never suppressed.
        if (activity.isFinishing || System.currentTimeMillis() < AppSettings.store.ratingSuppressedUntil) return
        val listener: RatingListener = RatingFeedbackHandler()
        val stars = RateStarsView(activity, null)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.rate_title)
            .setView(stars)
            .setOnCancelListener { listener.onRatingChoice(0) }
            .create()
        // dismiss() does not fire the cancel listener, so a star pick reports only its rating and
        // never an extra 0.
        stars.setOnRateSelectedListener { rate ->
            dialog.dismiss()
            listener.onRatingChoice(rate)
        }
        dialog.show()
    }

    /** Logs an ad event of the ad at pos. */
    fun logAdEvent(pos: String, event: String, extra: String?, flags: Int) {
        // E.g. pos "banner" and event "load" give the event name "ad_banner_load".
        logEvent("ad_${pos}_$event", extra, flags)
    }

    /** Logs an ad error of the ad at pos. */
    fun logAdError(pos: String, event: String, error: String) {
        logEvent("ad_${pos}_$event", error, 0)
    }

    /** Logs a prompt button. */
    fun logClick(event: String) {
        logEvent("click_$event", null, 0)
    }

    /**
     * Sends the same event to Firebase and to the second analytics SDK.
     */
    private fun logEvent(name: String, extra: String?, flags: Int) {
        FirebaseAnalytics.getInstance(InitProvider.application).logEvent(name, Bundle().apply {
            // extra may be null in the Bundle; the second SDK's map leaves the key out instead.
            putString("extra", extra)
            putInt("flags", flags)
        })
        MobclickAgent.onEventObject(InitProvider.application, name, mutableMapOf<String, Any>("flags" to flags).apply {
            if (extra != null) put("extra", extra)
        })
    }

    /** Skips the splash on launch while another activity of the app is already started. */
    fun skipSplashOnLaunch(activity: Activity): Boolean = ActivityHolder.startedCount > 0

    /** Starts the intent from the application context. */
    fun startFromApplication(context: Context, intent: Intent) {
        // Starting from a non-activity context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            // Failures, such as no matching activity, are logged rather than thrown.
            Log.e("n", "cannot start $intent", e)
        }
    }

    /** Opens what target names (an intent URI or a link); false when there is nothing to open. */
    fun openTarget(context: Context, target: String?): Boolean {
        if (target.isNullOrEmpty()) return false
        return try {
            // Accepts intent: URIs and plain links; a plain link becomes an ACTION_VIEW intent.
            val intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME)
            // Only a non-activity context needs NEW_TASK; from an activity, the target joins that
            // activity's task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // A malformed URI, or one that no activity handles, ends up here and returns false.
            Log.e("n", "cannot open $target", e)
            false
        }
    }

    /** Skips the splash on resume unless the app has just come back from the background. */
    fun skipSplashOnResume(activity: Activity): Boolean = !ActivityHolder.returnedFromBackground

    /** Hides the status and navigation bars. */
    @Suppress("DEPRECATION")
    fun hideSystemBars(activity: Activity) {
        // The layout flags keep the content sized as if the bars were gone, so it does not jump
        // when they show. IMMERSIVE_STICKY lets a swipe bring them back briefly.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /** Whether the ads were bought away. */
    fun m0(): Boolean = BillingService.isPurchased(RemoveAdsDialog.PRODUCT)

    /** The share sheet with the app's store link, from the activity in front. */
    fun share() {
        // Does nothing when no activity is resumed or the last one has been collected.
        val activity = ActivityHolder.current ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        // A null title leaves the chooser with the system's default title.
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** The file name at the end of the URL's path. */
    fun fileName(url: String): String = Uri.parse(url).lastPathSegment ?: ""

    /** The MIME type of the URL's file. */
    fun mimeType(url: String): String? = URLConnection.guessContentTypeFromName(fileName(url))

    /** The file's name without its extension. */
    fun baseName(file: File): String = file.nameWithoutExtension
}
