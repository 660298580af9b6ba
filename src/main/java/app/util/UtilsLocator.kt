/*
 * Holds a private Koin application, apart from any globally started one, built from UtilsModule
 * with the application context; getLogConfig resolves LogConfig from it.
 */
package app.util

import android.content.Context
import app.util.di.UtilsModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication as createKoinApplication

object UtilsLocator : KoinComponent {
    fun init(appContext: Context) {
        // Later calls are ignored, so the context passed first stays in use.
        if (koinApplication == null) {
            koinApplication = createKoinApplication {
                androidLogger(Level.NONE)
                androidContext(appContext)
                modules(UtilsModule.module).allowOverride(true)
            }
        }
    }

    private var koinApplication: KoinApplication? = null

    fun getLogConfig(): LogConfig {
        // Throws if init has not yet been called.
        return koinApplication?.koin?.get<LogConfig>()
            ?: throw IllegalStateException("Utils module not initialized!")
    }
}
