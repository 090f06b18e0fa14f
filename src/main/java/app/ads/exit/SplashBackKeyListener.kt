/*
 * On back-key release, stops the pending close action and removes the overlay; every key event
 * sent to the overlay is consumed.
 */
package app.ads.exit

import android.view.KeyEvent
import android.view.View

internal object SplashBackKeyListener : View.OnKeyListener {
  override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.action == KeyEvent.ACTION_UP) {
        SplashAdManager.getCloseAction().stop()
        SplashAdManager.removeOverlay()
      }
    }
    return true
  }
}
