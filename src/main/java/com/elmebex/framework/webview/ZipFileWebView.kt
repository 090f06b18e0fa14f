/*
 * Runs a WebView that serves pages out of a zip archive. loadZip opens the file with a password
 * derived from its name, builds a per-archive URL prefix and loads the entry page. Every request
 * then passes through InterceptWebViewClient into interceptUrl, which strips the prefix, looks the
 * path up in the archive and streams the entry back. If the entry is missing it falls back to the
 * app's "fill" asset folder. Requests outside the prefix, or found in neither place, return null
 * so the WebView fetches them itself.
 */
package com.elmebex.framework.webview

import a.c.e.t.f0.m.n
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.common.base.util.UrlSchemes
import app.web.AppWebViewClient
import app.web.CustomWebView
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import net.lingala.zip4j.ZipFile

class ZipFileWebView : CustomWebView {
    /**
     * Until loadZip replaces it, this placeholder prefix keeps ordinary URLs from being treated as
     * archive paths.
     */
    var urlPrefix: String = "only-used-for-zipFile"
    /**
     * Both lateinit fields are set only by loadZip and only for a valid archive; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var defaultEntrance: String
    lateinit var zipFile: ZipFile

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        webViewClient = InterceptWebViewClient()
        // 无需 self.zipFile != null 的情况侦测
        // 报错即可
    }

    inner class InterceptWebViewClient : AppWebViewClient() {
        /**
         * The request-based and the older string-based overloads both funnel into interceptUrl, so
         * either WebView code path is intercepted the same way.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            if (view == null || request == null) return null
            return interceptUrl(request.url?.toString() ?: return null)
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            if (view == null || url == null) return null
            return interceptUrl(url)
        }
    }

    fun interceptUrl(url: String): WebResourceResponse? {
        Log.e("WEBTAG","URL : $url")
        if(url.startsWith(urlPrefix)) {
            val zipEntry = url.substring(urlPrefix.length)
            val fileName = UrlSchemes.resolvePath(zipEntry,defaultEntrance)
            val fileHeader = zipFile.getFileHeader(fileName)
            if (fileHeader != null) {
                val mimeType = n.mimeType(url)
                // The stream reads straight from the archive, and every response declares UTF-8
                // whatever its MIME type.
                return WebResourceResponse(mimeType, "UTF-8", zipFile.getInputStream(fileHeader))
            }
            // Fall back to bundled assets under "fill/"
            val fillName = n.fileName(url)
            val assets = context.assets
            // assets.list can return null, hence the check before the membership test.
            val fillFiles = assets.list("fill")
            if (fillFiles != null && fillName in fillFiles) {
                val mimeType = n.mimeType(url)
                val stream = assets.open("fill/$fillName")
                return WebResourceResponse(mimeType, "UTF-8", stream)
            }
            Log.e("WEBTAG", "ZIP empty : $url")
        }
        // Returning null hands the request back to the WebView's normal loading.
        return null
    }
    companion object {
        @JvmStatic
        fun loadZip(view: ZipFileWebView, file: File, suffix: String? = ".gamehub") {
            view.zipFile = ZipFile(file)
            // The charset is set before any header lookup so UTF-8 entry names match.
            view.zipFile.charset = Charset.forName("UTF-8")
            // For an invalid archive nothing else is set and no page is loaded.
            if (view.zipFile.isValidZipFile) {
                // Archive password: lower-case MD5 hex of the file's base name plus the suffix
                val hashString = n.baseName(file) + suffix
                view.zipFile.setPassword(try {
                    val md5 = MessageDigest.getInstance("md5")
                    md5.reset()
                    // Each of the 16 digest bytes becomes two hex digits, so a byte of -1 formats
                    // as "FF" and then "ff", giving a 32-character password.
                    md5.digest(hashString.toByteArray(Charsets.UTF_8))
                        .joinToString(separator = "") {
                            "%02X".format(
                                    it
                            )
                        }.lowercase()
                } catch (e: NoSuchAlgorithmException) {
                    println("HashString 类型错误:md5")
                    // On this path setPassword receives null.
                    null
                }?.toCharArray())

                // Built from the same n.baseName(file) value, so the loaded URL matches urlPrefix and
                // is intercepted.
                view.urlPrefix = "https://gamehub.example/games/" + n.baseName(file) + "/"
                view.defaultEntrance = UrlSchemes.resolvePath(null, "index.html")
                // The entry page URL starts with urlPrefix, so loading it goes through
                // interceptUrl.
                view.loadUrl(view.urlPrefix + view.defaultEntrance)
            }
        }
    }
}
