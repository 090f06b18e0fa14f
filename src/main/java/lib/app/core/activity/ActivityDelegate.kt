package lib.app.core.activity

import android.content.Intent
import android.os.Bundle

/** What an activity does, written apart from the activity that hosts it. */
abstract class ActivityDelegate(val host: ActivityHost) {
    /**
     * Every hook does nothing unless overridden, so a delegate implements only what it uses.
     */
    open fun onCreate(savedInstanceState: Bundle?) {}
    open fun onNewIntent(intent: Intent) {}
    open fun onWindowFocusChanged(hasFocus: Boolean) {}
    open fun onBackPressed() {}
    open fun onPause() {}
    open fun onResume() {}
    open fun onDestroy() {}
}
