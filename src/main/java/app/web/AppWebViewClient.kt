/*
 * A WebViewClient with no overrides, open for subclasses to extend.
 */
package app.web

import android.webkit.WebViewClient

open class AppWebViewClient : WebViewClient()
