/*
 * Activity base whose createDelegate returns a GameContent bound to this activity.
 */
package app.base

import com.elmebex.framework.activity.GameContent
import lib.app.core.activity.ActivityDelegate
import lib.app.core.activity.ActivityHost

open class BaseActivity : ActivityHost() {
    override fun createDelegate(): ActivityDelegate = GameContent(this)
}
