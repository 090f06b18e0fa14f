package app.ads.exit

import android.os.Looper

/**
 * Swallows uncaught exceptions off the main thread whose top stack frames come from Google Play
 * Services; everything else is passed on to the previously installed default handler.
 */
object CrashFilterHandler : Thread.UncaughtExceptionHandler {
    /**
     * Captured once, when the object is first accessed. Install this handler after any other
     * handler, or the one it should forward to will not be recorded.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only the top two frames are checked. A Play Services frame deeper in the stack does not
        // stop the exception from propagating.
        e.stackTrace?.takeIf { it.isNotEmpty() }?.let {
            var trace = it[0].toString()
            if (it.size > 1) {
                trace += it[1]
            }

            // On the main thread the looper has already stopped, so the exception is passed on.
            if (trace.contains("com.google.android.gms") && t != Looper.getMainLooper().thread) {
                return
            }
        }
        // If no handler was set before, exceptions that are not filtered are dropped silently.
        defaultHandler?.uncaughtException(t, e)
    }


}
