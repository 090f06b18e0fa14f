package app.settings

import com.google.android.gms.tasks.OnFailureListener
import lib.log.core.util.LogUtils

/** Logs a failed remote config fetch; the defaults stay in force. */
object FetchResultListener : OnFailureListener {
    /**
     * Only failures arrive here; a successful fetch is not logged.
     */
    override fun onFailure(e: Exception) {
        LogUtils.logException("remote config fetch failed: ", e, "RemoteConfig")
    }
}
