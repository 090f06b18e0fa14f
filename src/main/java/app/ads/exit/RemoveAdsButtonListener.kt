/*
 * Dismisses the exit window, passes "remove_ads" to n.logClick, and 200 ms later opens a
 * RemoveAdsDialog on the window's activity.
 */
package app.ads.exit

import a.c.e.t.f0.m.n
import android.os.Handler
import android.view.View
import app.billing.RemoveAdsDialog

internal class RemoveAdsButtonListener(private val exitWindow: ExitWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        exitWindow.dismiss()
        n.logClick("remove_ads")
        Handler().postDelayed({ RemoveAdsDialog(exitWindow.activity).show() }, 200)
    }
}
