/*
 * Writes debug log lines under the tag from the shared LogConfig. The config is fetched from
 * UtilsLocator when the object is first used, so UtilsLocator.init must have run by then or
 * initialization fails.
 */
package app.util

import android.util.Log
import org.koin.core.component.KoinComponent

object Logger : KoinComponent {

    private val config: LogConfig = UtilsLocator.getLogConfig()
    private val debugEnabled: Boolean = config.isInitialized
    private val logTag: String = config.logTag

    @JvmStatic
    fun logMethod(obj: Any, methodName: String, msg: String) {
        if (debugEnabled)
            Log.d(logTag, obj.javaClass.simpleName + '.' + methodName + " - " + msg)
    }

    @JvmStatic
    fun logMessage(className: String, methodName: String, msg: String) {
        if (debugEnabled)
            Log.d(logTag, "$className.$methodName - $msg")
    }
}
