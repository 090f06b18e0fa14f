package app.ads.exit

internal object FallbackCloseRunnable : Runnable {
    /**
     * Runs when the load wait ends. It shows the ad if one arrived, or else uncovers the screen.
     */
    override fun run() {
        var enterFlag = false
        if (SplashAdManager.interstitialAd.isLoaded()) {
            SplashAdManager.interstitialAd.ad.e()
            enterFlag = true
        }
        if (!enterFlag) {
            SplashAdManager.removeOverlay()
        }
    }
}
