package lib.app.core.ads

import a.c.b.b.a.u.j_2
import app.ads.exit.ExitAdWindow

/** Shows a loaded native ad in the exit prompt, unless its activity is gone. */
class AdLoadCallback(private val window: ExitAdWindow) : (j_2?) -> Unit {
    override fun invoke(ad: j_2?) {
        // A null ad is dropped without notice.
        if (ad != null) onAdLoaded(ad)
    }

    fun onAdLoaded(ad: j_2) {
        // destroyed is checked at delivery because a load can finish after the prompt is gone.
        if (!window.destroyed) window.adListener.p(ad)
    }
}
