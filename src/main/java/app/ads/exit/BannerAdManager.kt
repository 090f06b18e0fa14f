package app.ads.exit

import a.c.b.b.a.e_2
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.dialog.AdsConfigProvider
import com.google.android.gms.ads.AdView

object BannerAdManager {
    /** Adds a banner at the bottom (position 0) or the top (any other) of the activity and loads it. */
    fun addBanner(activity: Activity, position: Int) {
        val banner = AdView(activity)
        // Without remote config, the unit id is empty.
        banner.adUnitId = AdsConfigProvider.config()?.banner_placement_id ?: ""
        // Laid over the content view rather than inside its layout, so the game keeps its full
        // size.
        activity.addContentView(banner, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (position == 0) Gravity.BOTTOM else Gravity.TOP
        ))
        // Loaded only after it is attached.
        banner.loadAd(e_2.a_2().a())
    }
}
