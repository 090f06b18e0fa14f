/*
 * Checks the second GameActivity: a transparent, full-screen window with a bottom banner and
 * another window over it. A new intent must start the activity named by targetActivity and then
 * remove that extra.
 */
package com.nortatia.building

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.AppTest
import com.google.android.gms.ads.AdView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class GameActivityTest : AppTest() {
    @Test
    fun launchAndTarget() {
        val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        val decor = controller.get().window.decorView
        // The decor background is a fully transparent color drawable.
        assertEquals(Color.TRANSPARENT, (decor.background as ColorDrawable).color)
        assertNotEquals(0, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        val content = decor.findViewById<ViewGroup>(android.R.id.content)!!
        val banner = (0 until content.childCount).map { content.getChildAt(it) }.single { it is AdView }
        assertEquals(Gravity.BOTTOM, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
        // Some window other than the activity's own decor is on screen.
        assertTrue(windows().any { it !== decor })

        val target = "intent:#Intent;component=com.elmebex.framework/com.elmebex.framework.GameActivity;end"
        val intent = Intent().putExtra("targetActivity", target)
        controller.newIntent(intent)
        assertEquals("com.elmebex.framework.GameActivity", shadowOf(app).nextStartedActivity.component!!.className)
        // The extra is removed from the very intent that was passed in.
        assertFalse(intent.hasExtra("targetActivity"))
    }
}
