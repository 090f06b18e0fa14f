package app.common.base.util

import android.net.Uri

object UrlSchemes {
    /** The archive path a URL's tail names: no query or fragment; an empty tail is the default entrance. */
    fun resolvePath(entry: String?, defaultEntrance: String): String {
        // Splits before decoding, so an encoded %3F or %23 stays in the path: "a%20b?x=1#t" gives
        // "a b".
        val path = Uri.decode(entry.orEmpty().substringBefore('?').substringBefore('#'))
        return path.ifEmpty { defaultEntrance }
    }
}
