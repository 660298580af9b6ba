package app.util

import android.content.Context
import android.content.pm.ApplicationInfo

class LogConfig(appContext: Context) {
    var logTag = "LibUtils"
        private set
    var isInitialized = false
        private set

    init {
        val ai: ApplicationInfo = DeviceInfo.getApplicationInfo(appContext.packageManager, appContext.packageName)
        // The metadata value replaces the default tag only when the key is present; a manifest
        // without any meta-data keeps the default.
        logTag = ai.metaData?.getString(
            "cz.ixvofen.lib.utils.logtag",
            logTag
        ) ?: logTag
        isInitialized = true
    }
}
