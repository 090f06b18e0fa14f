/*
 * Dismisses the exit window, then 200 ms later runs its onDismiss, or finishes its activity when
 * onDismiss is null.
 */
package app.ads.exit

import android.os.Handler
import android.view.View

internal class ExitButtonListener(private val exitWindow: ExitWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        exitWindow.dismiss()
        Handler().postDelayed(exitWindow.onDismiss ?: Runnable { exitWindow.activity.finish() }, 200)
    }
}
