/*
 * Logs a throwable at error level, its text appended to message.
 */
package lib.log.core.util

import android.util.Log

object LogUtils {
    fun logException(message: String, e: Throwable, tag: String) {
        Log.e(tag, message + e, e)
    }
}
