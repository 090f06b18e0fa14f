/*
 * Runs when the splash close action fires: it calls ad.e() on a loaded interstitial, and otherwise
 * removes the splash overlay.
 */
package app.ads.exit

internal object FallbackCloseRunnable : Runnable {
    override fun run() {
        var adShown = false
        if (SplashAdManager.interstitialAd.isLoaded()) {
            SplashAdManager.interstitialAd.ad.e()
            adShown = true
        }
        if (!adShown) {
            SplashAdManager.removeOverlay()
        }
    }
}
