/*
 * Dismisses the exit window, passes "share" to n.logClick, then posts the single ShareRunnable,
 * shared by all instances, to run 200 ms later.
 */
package app.ads.exit

import a.c.e.t.f0.m.n
import android.os.Handler
import android.view.View

internal class ShareButtonListener(private val exitWindow: ExitWindow) : View.OnClickListener {
  companion object {
    val ShareRunnable = Runnable {
      n.share()
    }
  }

  override fun onClick(v: View?) {
    exitWindow.dismiss()
    n.logClick("share")
    Handler().postDelayed(ShareRunnable, 200)
  }
}
