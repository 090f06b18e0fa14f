package lib.app.core.activity

import android.os.AsyncTask
import app.feedback.MetaDataStore
import com.elmebex.framework.InitProvider
import java.io.File
import java.io.IOException
import lib.log.core.util.LogUtils

/**
 * Finds the game off the main thread: (0, url) when the meta-data game_url names one, else
 * (1, path) of the archive shipped in the assets, copied to the app's files; null when neither
 * can be had.
 */
@Suppress("DEPRECATION")
class InitTask(private val callback: Callback) : AsyncTask<Void, Void, Pair<Int, String>?>() {
    interface Callback {
        fun onResult(result: Pair<Int, String>?)
    }

    override fun doInBackground(vararg params: Void?): Pair<Int, String>? {
        val url = MetaDataStore.metaData.getString("game_url")
        // A non-empty game_url wins, and the archive is then neither read nor copied.
        if (!url.isNullOrEmpty()) return Pair(0, url)
        return try {
            val file = File(InitProvider.application.filesDir, GAME_ARCHIVE)
            // The asset is copied again on every run, overwriting the earlier copy. A directory at
            // that path makes the copy fail with an IOException, which gives null.
            InitProvider.application.assets.open(GAME_ARCHIVE).use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            Pair(1, file.path)
        } catch (e: IOException) {
            // Only IOException is caught; any other failure propagates.
            LogUtils.logException("game archive: ", e, "InitTask")
            null
        }
    }

    override fun onPostExecute(result: Pair<Int, String>?) {
        // onPostExecute runs on the main thread, so the callback may touch views.
        callback.onResult(result)
    }

    companion object {
        const val GAME_ARCHIVE = "game.zip"
    }
}
