package app.ads.exit

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.R

/**
 * A fallback exit prompt with no ad, shown as an overlay window on top of the activity.
 */
@SuppressLint("InflateParams")
class ExitWindow(val activity: Activity, val onDismiss: Runnable? = null) {

    /**
     * The view is inflated without a parent because the WindowManager attaches it directly.
     */
    val rootView: View = LayoutInflater.from(activity).inflate(R.layout.exit_window_layout, null)

    /**
     * Set by show and by GameContent, which adds the view itself. It prevents the same view from
     * being added twice or removed when it is not attached.
     */
    var isShowing = false

    init {
        rootView.setOnTouchListener(ExitWindowTouchListener(this))
        rootView.findViewById<View>(R.id.exit).setOnClickListener(ExitButtonListener(this))
        rootView.findViewById<View>(R.id.star).setOnClickListener(StarButtonListener(this))
        rootView.findViewById<View>(R.id.remove_ads).setOnClickListener(RemoveAdsButtonListener(this))
        rootView.findViewById<View>(R.id.share).setOnClickListener(ShareButtonListener(this))
    }

    fun show() {
        if (!isShowing) {
            isShowing = true
            // FLAG_NOT_FOCUSABLE keeps key input with the activity. Touches outside the window are
            // delivered by FLAG_WATCH_OUTSIDE_TOUCH and handled by ExitWindowTouchListener.
            val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSPARENT
            )
            // Uses the activity's requested orientation so the overlay does not rotate differently
            // from the activity underneath.
            layoutParams.screenOrientation = activity.requestedOrientation
            activity.windowManager.addView(rootView, layoutParams)
        }
    }



    fun dismiss() {
        if (isShowing) {
            isShowing = false
            activity.windowManager.removeViewImmediate(rootView)
        }
    }


}
