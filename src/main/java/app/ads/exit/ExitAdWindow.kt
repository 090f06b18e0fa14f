/*
 * Builds an exit prompt around a native ad: the ad_exit_app layout is inflated, a NativeAdLoader
 * is created for the "exit" placement, and each button gets a click handler. Every button calls
 * dismiss first and then runs its follow-up. The exit button finishes the activity 200 ms later
 * when onDismiss is null, and otherwise runs onDismiss at once. adListener fills the TemplateView
 * when its p callback delivers a UnifiedNativeAd and shows the plain ExitWindow from s. dismiss
 * acts only while isShowing is true.
 */
package app.ads.exit

import a.c.b.b.a.c_2
import a.c.e.t.f0.m.n
import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toDrawable
import app.R
import app.ads.loader.NativeAdLoader
import app.billing.RemoveAdsDialog
import app.dialog.AdsConfigProvider
import app.feedback.MetaDataStore
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elmebex.framework.ads.basic.nativetemplate.NativeTemplateStyle
import com.elmebex.framework.ads.basic.nativetemplate.TemplateView

class ExitAdWindow(val activity: Activity, val onDismiss: Runnable? = null) {

    val rootView: View = LayoutInflater.from(activity).inflate(R.layout.ad_exit_app, null)

    val loadingView: View = rootView.findViewById(R.id.loading)
    val ctaView: View = rootView.findViewById(R.id.cta)
    val templateView: TemplateView = rootView.findViewById(R.id.native_ad_template)

    val adLoader : NativeAdLoader
    init {
        val config = AdsConfigProvider.config()
        // An exit_placement_id in the config takes precedence over the "adMobExitId" meta-data.
        // The meta-data is read only when config() returns null, and it defaults to an empty
        // string.
        val id = config?.exit_placement_id ?: MetaDataStore.metaData.getString("adMobExitId", "")
        adLoader = NativeAdLoader("exit",id)
    }


    val exitWindow = ExitWindow(activity, onDismiss)
    var isShowing = false
    var destroyed = false

    init {
        // Touches outside the view dismiss it, and the listener returns true, so every touch on
        // the view is consumed.
        rootView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                dismiss()
            }
            true
        }
        rootView.findViewById<View>(R.id.exit).setOnClickListener {
            dismiss()
            if (onDismiss == null) {
                // The Handler is created inside the click callback on the main thread, so the
                // finish is posted to the main looper.
                Handler().postDelayed({ activity.finish() }, 200)
            } else {
                onDismiss.run()
            }
        }
        rootView.findViewById<View>(R.id.star).setOnClickListener {
            dismiss()
            n.logClick("love")
            Handler().postDelayed({ n.showRateDialog(activity) }, 200)
        }
        rootView.findViewById<View>(R.id.remove_ads).setOnClickListener {
            dismiss()
            n.logClick("remove_ads")
            Handler().postDelayed({ RemoveAdsDialog(activity).show() }, 200)
        }
        rootView.findViewById<View>(R.id.share).setOnClickListener {
            dismiss()
            n.logClick("share")
            Handler().postDelayed({ n.share() }, 200)
        }
    }

    val adListener = object : c_2() {
        override fun p(unifiedNativeAd: UnifiedNativeAd) {
            loadingView.visibility = View.GONE
            ctaView.visibility = View.VISIBLE
            templateView.visibility = View.VISIBLE
            // With no config the tint is 1. The background then becomes 0x80000001 (alpha 128) and
            // the call-to-action becomes 0xFF000001 (fully opaque).
            val normalTint = AdsConfigProvider.config()?.background_tint ?: 1
            templateView.setStyles(
                NativeTemplateStyle.Builder()
                    .withMainBackgroundColor(ColorUtils.setAlphaComponent(normalTint, 0x80).toDrawable())
                    .withCallToActionBackgroundColor(ColorUtils.setAlphaComponent(normalTint, 0xff).toDrawable())
                    .build()
            )
            templateView.setNativeAd(unifiedNativeAd)

            destroyed = false
        }

        override fun s(errorCode: Int) {
            // When s is called, the plain ExitWindow is shown instead and the error code is not
            // used.
            exitWindow.show()
        }
    }

    fun dismiss() {
        if (isShowing) {
            isShowing = false
            // The isShowing guard keeps this from removing a view that is not attached, and the
            // loader holder's ad is destroyed along with it.
            activity.windowManager.removeViewImmediate(rootView)
            adLoader.holder.destroyAd()
        }
    }


}
