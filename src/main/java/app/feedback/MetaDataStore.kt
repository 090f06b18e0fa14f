package app.feedback

import android.content.pm.PackageManager
import android.os.Bundle
import com.elmebex.framework.InitProvider

object MetaDataStore {
    /** The application's manifest meta-data; empty when it has none. */
    val metaData: Bundle
        get() = InitProvider.application.let {
            // Looked up anew on every read. Without GET_META_DATA, metaData would be null.
            it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
        }
}
