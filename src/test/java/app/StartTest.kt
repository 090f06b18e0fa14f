package app

import org.junit.Assert.assertNotNull
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun gameLoads() {
        val web = launchGame().get().findViewById<android.webkit.WebView>(R.id.webview)
        assertNotNull(org.robolectric.Shadows.shadowOf(web).lastLoadedUrl)
    }
}
