/*
 * Checks the game screen end to end. The shipped archive is copied to the files dir and served
 * under a fixed URL prefix; a game_url in the meta-data is loaded instead. An unreadable archive
 * ends in an error toast and analytics events. Back first walks the page history, and a run of
 * presses shows build info. The remaining tests check that lifecycle calls reach the web view and
 * that a new intent opens only its target while keeping the running init task.
 */
package com.elmebex.framework

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.AppTest
import app.R
import app.web.CustomWebView
import com.elmebex.framework.activity.GameContent
import com.elmebex.framework.webview.ZipFileWebView
import com.google.android.gms.ads.AdView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class GameScreenTest : AppTest() {
    private val prefix = "https://gamehub.example/games/game/"

    private fun webView(game: GameActivity) = game.findViewById<ZipFileWebView>(R.id.webview)

    @Test
    fun launchPlaysTheShippedArchive() {
        val game = launchGame().get()
        val web = webView(game)
        // The archive's index page is loaded under the prefix, not from a file URL.
        assertEquals(prefix + "index.html", shadowOf(web).lastLoadedUrl)
        assertTrue(File(app.filesDir, "game.zip").isFile)
        assertTrue(web in CustomWebView.instances)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
        assertTrue(game.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)
        val content = game.findViewById<ViewGroup>(android.R.id.content)!!
        val banner = (0 until content.childCount).map { content.getChildAt(it) }.single { it is AdView }
        assertEquals(Gravity.BOTTOM, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(View.VISIBLE, banner.visibility)
    }

    @Test
    fun archiveServesItsEntriesThenTheFillAssets() {
        val web = webView(launchGame().get())
        // The query and fragment are dropped for the lookup, and the bare prefix serves
        // index.html.
        val page = web.interceptUrl(prefix + "index.html?level=1#top")!!
        assertEquals("text/html", page.mimeType)
        assertTrue(page.data.reader().readText().contains("Tap the square"))
        assertTrue(web.interceptUrl(prefix)!!.data.reader().readText().contains("Tap the square"))
        assertEquals("text/css", web.interceptUrl(prefix + "style.css")!!.mimeType)
        // Names absent from the archive and URLs outside the prefix both return null.
        assertNull(web.interceptUrl(prefix + "missing.png"))
        assertNull(web.interceptUrl("https://elsewhere.example/index.html"))
    }

    @Test
    fun urlGameLoadsTheUrl() {
        // Sets game_url in the package meta-data before launch, so InitTask returns the URL
        // instead of copying the archive.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("game_url", "https://games.example/play")
        assertEquals("https://games.example/play", shadowOf(webView(launchGame().get())).lastLoadedUrl)
    }

    @Test
    fun unreadableGameShowsTheError() {
        // A directory at the archive path makes the copy fail with an IOException, so InitTask
        // yields null.
        File(app.filesDir, "game.zip").mkdirs()
        val web = webView(launchGame().get())
        assertEquals("Error !!!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(web).lastLoadedUrl)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "GameInitError" in it.msg })
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { "GameInitError" in it.msg })
    }

    @Test
    fun backGoesBackInThePageThenTenQuickPressesShowTheDebugInfo() {
        val game = launchGame().get()
        // While the page can go back, back goes back in it and leaves the exit prompt hidden.
        shadowOf(webView(game)).setCanGoBack(true)
        game.onBackPressed()
        assertEquals(1, shadowOf(webView(game)).goBackInvocations)
        assertFalse((game.delegate as GameContent).exitAdManager.isShowing)
        shadowOf(webView(game)).setCanGoBack(false)
        // Nine presses show no toast; the next one shows the package, version, channel and build
        // time.
        repeat(9) { game.onBackPressed() }
        assertNull(ShadowToast.getTextOfLatestToast())
        game.onBackPressed()
        val info = ShadowToast.getTextOfLatestToast()
        assertTrue(info, "package:com.elmebex.framework" in info && "version:1.0" in info)
        assertTrue(info, "channel:official" in info && "buildTime2026-12-13" in info)
    }

    @Test
    fun pauseResumeAndDestroyReachTheWebView() {
        val controller = launchGame()
        val web = webView(controller.get())
        controller.pause()
        assertTrue(shadowOf(web).wasOnPauseCalled())
        controller.resume()
        assertTrue(shadowOf(web).wasOnResumeCalled())
        val content = controller.get().delegate as GameContent
        // Destroy must destroy the web view, detach it, drop it from CustomWebView.instances,
        // cancel the init task and mark the exit manager destroyed.
        controller.pause().stop().destroy()
        assertTrue(shadowOf(web).wasDestroyCalled())
        assertNull(web.parent)
        assertFalse(web in CustomWebView.instances)
        assertTrue(content.initTask.isCancelled && content.exitAdManager.destroyed)
    }

    @Test
    fun newIntentOnlyOpensItsTarget() {
        val controller = launchGame()
        val task = (controller.get().delegate as GameContent).initTask
        // Empties the started-activity queue, so the next entry is the target's.
        while (shadowOf(app).nextStartedActivity != null) continue
        val target = "intent:#Intent;component=com.elmebex.framework/com.nortatia.building.GameActivity;end"
        val intent = Intent(app, GameActivity::class.java).putExtra("targetActivity", target)
        controller.newIntent(intent)
        assertEquals("com.nortatia.building.GameActivity", shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(intent.hasExtra("targetActivity"))
        // The same init task instance shows that the new intent did not restart game loading.
        assertTrue(task === (controller.get().delegate as GameContent).initTask)
    }
}
