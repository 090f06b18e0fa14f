/*
 * Dismisses the exit window on a touch outside it and returns true for every event, so all touches
 * on it are consumed.
 */
package app.ads.exit

import android.view.MotionEvent
import android.view.View

internal class ExitWindowTouchListener(private val exitWindow: ExitWindow) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            exitWindow.dismiss()
        }
        return true
    }
}
