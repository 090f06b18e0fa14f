/*
 * Lays out a headline, a body and a call-to-action button in one vertical column and fills them
 * from a UnifiedNativeAd. setNativeAd keeps the ad so the button's click listener can pass clicks
 * to it; before any ad is set, clicks do nothing. setStyles applies only the colours that are
 * non-null.
 */
package com.elmebex.framework.ads.basic.nativetemplate

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd

/** Shows a native ad: its headline, body and call-to-action button. */
class TemplateView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val headlineView = TextView(context).apply {
        // typeface is the view's current one, so only the weight changes to bold.
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(Color.BLACK)
    }
    val bodyView = TextView(context).apply { setTextColor(Color.BLACK) }
    val callToActionView = Button(context).apply { setTextColor(Color.WHITE) }
    private var nativeAd: UnifiedNativeAd? = null

    init {
        orientation = VERTICAL
        addView(headlineView)
        addView(bodyView)
        addView(callToActionView)
        // The click reaches the ad with an empty Bundle.
        callToActionView.setOnClickListener { nativeAd?.performClick(Bundle()) }
    }

    fun setStyles(styles: NativeTemplateStyle) {
        styles.mainBackgroundColor?.let { background = it }
        styles.callToActionBackgroundColor?.let { callToActionView.background = it }
    }

    fun setNativeAd(nativeAd: UnifiedNativeAd) {
        this.nativeAd = nativeAd
        headlineView.text = nativeAd.headline
        bodyView.text = nativeAd.body
        callToActionView.text = nativeAd.callToAction
    }
}
