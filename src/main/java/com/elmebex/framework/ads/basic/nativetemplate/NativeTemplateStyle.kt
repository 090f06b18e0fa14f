/*
 * Holds two optional drawables, built only through Builder. Each Builder setter stores one value
 * and returns the builder for chaining, and build() leaves unset ones null, which
 * TemplateView.setStyles then skips.
 */
package com.elmebex.framework.ads.basic.nativetemplate

import android.graphics.drawable.ColorDrawable

/** Background colours of a TemplateView. */
class NativeTemplateStyle private constructor(
    val mainBackgroundColor: ColorDrawable?,
    val callToActionBackgroundColor: ColorDrawable?
) {
    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null
        private var callToActionBackgroundColor: ColorDrawable? = null

        fun withMainBackgroundColor(color: ColorDrawable) = apply { mainBackgroundColor = color }

        fun withCallToActionBackgroundColor(color: ColorDrawable) = apply { callToActionBackgroundColor = color }

        fun build() = NativeTemplateStyle(mainBackgroundColor, callToActionBackgroundColor)
    }
}
