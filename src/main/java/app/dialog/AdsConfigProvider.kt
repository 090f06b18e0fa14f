/*
 * Each getter reads one remote config key through json(), which yields null for a blank value and
 * throws for a value that is not a JSON object. config() and importantData() pass that null on,
 * while splashConfig() falls back to an empty placement with zero interval and wait.
 */
package app.dialog

import android.graphics.Color
import com.elmebex.framework.ads.AdsSplashConfig
import com.elmebex.framework.config.firebase.AdsConfig
import com.elmebex.framework.config.firebase.ImportantData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/** Ad settings and the notice, read as JSON from remote config (defaults in res/xml). */
object AdsConfigProvider {
    /**
     * Color.parseColor throws on a malformed background_tint; a missing one gives black.
     */
    fun config(): AdsConfig? = json("ads_config")?.run {
        AdsConfig(
            optString("interstitial_placement_id"),
            optString("banner_placement_id"),
            optString("reward_placement_id"),
            optString("exit_placement_id"),
            Color.parseColor(optString("background_tint", "#000000"))
        )
    }

    fun splashConfig(): AdsSplashConfig = json("ads_splash_config")?.run {
        AdsSplashConfig(
            optString("placement_id"),
            optLong("show_interval"),
            optLong("max_load_wait")
        )
    } ?: AdsSplashConfig("", 0, 0)

    fun importantData(): ImportantData? = json("important_data")?.let {
        ImportantData().apply {
            // optString with a null fallback keeps an absent field null rather than empty.
            title = it.optString("title", null)
            message = it.optString("message", null)
            buttonName = it.optString("buttonName", null)
            primaryIntent = it.optString("primaryIntent", null)
            backupIntent = it.optString("backupIntent", null)
        }
    }

    private fun json(key: String): JSONObject? =
        FirebaseRemoteConfig.getInstance().getString(key).takeIf { it.isNotBlank() }?.let { JSONObject(it) }
}
