package app.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import java.util.concurrent.CopyOnWriteArrayList

/** A web view set up for web games; every instance is listed until it is destroyed. */
@SuppressLint("SetJavaScriptEnabled")
open class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    init {
        instances.add(this)
        // Set in the constructor, so every page this view loads runs with scripts and DOM storage.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /** Goes back in the page history; false when there is no page to go back to. */
    fun onBackPressed(): Boolean {
        if (!canGoBack()) return false
        goBack()
        return true
    }

    companion object {
        /**
         * Copy-on-write lets the list be walked while views are added or removed.
         */
        val instances = CopyOnWriteArrayList<CustomWebView>()
    }
}
