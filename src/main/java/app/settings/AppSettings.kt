package app.settings

import android.content.Context
import android.content.SharedPreferences
import com.elmebex.framework.InitProvider

object AppSettings {
    val store = Store

    object Store {
        /**
         * Fetched on each access; the setter's apply() writes to disk in the background.
         */
        val prefs: SharedPreferences
            get() = InitProvider.application.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

        /** Until when the rate prompt stays away, in ms since the epoch. */
        var ratingSuppressedUntil: Long
            get() = prefs.getLong("rating_suppressed_until", 0)
            set(value) = prefs.edit().putLong("rating_suppressed_until", value).apply()
    }
}
