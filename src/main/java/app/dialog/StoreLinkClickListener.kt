package app.dialog

import a.c.e.t.f0.m.n
import android.app.Activity
import android.content.DialogInterface
import com.elmebex.framework.config.firebase.ImportantData

/**
 * The same pair of targets is tried whichever dialog button was pressed, because which is ignored.
 */
class StoreLinkClickListener(val activity: Activity, val config : ImportantData) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // fall back to the backup intent when the primary one cannot be opened
        if (!n.openTarget(activity, config.primaryIntent)) n.openTarget(activity, config.backupIntent)
    }
}
