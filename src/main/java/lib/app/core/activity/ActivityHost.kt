/*
 * Hands every lifecycle callback it overrides to one ActivityDelegate that a subclass supplies
 * through createDelegate. onCreate builds the delegate right after super, and every later callback
 * reads the lateinit field, so none of them may run before onCreate.
 */
package lib.app.core.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** An activity that hands its lifecycle to the delegate it creates. */
abstract class ActivityHost : Activity() {
    lateinit var delegate: ActivityDelegate

    protected abstract fun createDelegate(): ActivityDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate = createDelegate()
        delegate.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        delegate.onNewIntent(intent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        delegate.onWindowFocusChanged(hasFocus)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so the delegate alone decides whether back finishes the activity.
        delegate.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    override fun onDestroy() {
        // The delegate is torn down before the activity's own destroy handling runs.
        delegate.onDestroy()
        super.onDestroy()
    }
}
