/*
 * Lets the ads SDK's AdActivity be closed with the back key. When an AdActivity is created an
 * AdActivityView is built for it; on start that view is attached to the activity's decor view and
 * made focusable, and on resume focus is requested again, so key events reach it. Only one view is
 * tracked at a time: a newly created AdActivity replaces it, and destroying any AdActivity clears
 * it.
 */
package app.ads.exit

import a.c.e.t.f0.m.n
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.gms.ads.AdActivity

internal class AdActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var adActivityView: AdActivityView? = null

    override fun onActivityCreated(activity: Activity, icicle: Bundle?) {
        if (activity is AdActivity) {
            adActivityView = AdActivityView(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AdActivity) {
            adActivityView = null
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        if (activity is AdActivity) {
            adActivityView?.let {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is AdActivity) {
            val rootView = activity.window.decorView as FrameLayout
            n.removeFromParent(adActivityView)
            // ViewGroup.addView throws if the child still has a parent or is null; such an
            // exception is printed and the activity carries on.
            try {
                rootView.addView(adActivityView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            adActivityView?.let {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }
}
