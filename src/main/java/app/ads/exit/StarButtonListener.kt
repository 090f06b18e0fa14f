/*
 * Dismisses the exit window, passes "love" to n.logClick, and 200 ms later calls n.showRateDialog
 * with the window's activity.
 */
package app.ads.exit

import a.c.e.t.f0.m.n
import android.os.Handler
import android.view.View

internal class StarButtonListener(private val exitWindow: ExitWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        exitWindow.dismiss()
        n.logClick("love")
        Handler().postDelayed({ n.showRateDialog(exitWindow.activity) }, 200)
    }
}
