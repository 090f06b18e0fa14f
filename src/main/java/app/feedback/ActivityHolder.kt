package app.feedback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Records which activities are started, which one is in front, and returns from the background. */
object ActivityHolder {
    /** Activities between onStart and onStop. */
    var startedCount = 0

    /** Whether the last start brought the app back from the background; cleared on pause. */
    var returnedFromBackground = false

    private var created: Activity? = null
    private var resumed: WeakReference<Activity>? = null

    val current: Activity?
        get() = resumed?.get()

    /**
     * Records nothing until it is registered with the application.
     */
    val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            created = activity
        }

        override fun onActivityStarted(activity: Activity) {
            // True only when nothing else was started and this is not the first start after the
            // activity's own onCreate. E.g. a return from the home screen is true; a new launch is
            // false.
            returnedFromBackground = startedCount == 0 && created !== activity
            created = null
            startedCount++
        }

        override fun onActivityResumed(activity: Activity) {
            // Held weakly, so a destroyed activity can be collected. current still returns this
            // activity after it pauses.
            resumed = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            returnedFromBackground = false
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
