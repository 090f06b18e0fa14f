/*
 * Handles interstitial callbacks for the splash. F and s fire the close action at once if a
 * message is still queued, and j and s stamp lastShownTime, which SplashAdManager.show compares
 * with show_interval.
 */
package app.ads.exit

import a.c.b.b.a.c_2

internal class SplashAdListener : c_2() {
  override fun F() {
    val closeAction = SplashAdManager.getCloseAction()
    // Run the pending close action right away
    if (closeAction.handler.hasMessages(1)) {
      closeAction.handler.removeMessages(1)
      closeAction.handler.sendEmptyMessage(1)
    }
  }

  /**
   * Unlike F and s, j removes the overlay directly instead of going through the close action.
   */
  override fun j() {
    SplashAdManager.lastShownTime = System.currentTimeMillis()
    SplashAdManager.removeOverlay()
  }

  override fun s(errorCode: Int) {
    SplashAdManager.lastShownTime = System.currentTimeMillis()
    val closeAction = SplashAdManager.getCloseAction()
    if (closeAction.handler.hasMessages(1)) {
      closeAction.handler.removeMessages(1)
      closeAction.handler.sendEmptyMessage(1)
    }
  }
}
