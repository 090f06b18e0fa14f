/*
 * A plain view that draws nothing; once it has focus, it finishes its AdActivity when the back key
 * is released, and other keys get the default View handling.
 */
package app.ads.exit

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import com.google.android.gms.ads.AdActivity

@SuppressLint("ViewConstructor")
class AdActivityView(val activity: AdActivity) : View(activity, null, 0) {

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish()
            true
        } else super.onKeyUp(keyCode, event)
    }
}
