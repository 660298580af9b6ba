/*
 * Keeps a private Koin application for the ads code, built once by init. getConsentManager
 * resolves ConsentManager from its root scope and throws IllegalStateException if init has not
 * run. Later init calls keep the first app and ignore their context.
 */
package ads2

import android.content.Context
import app.consent.ConsentManager
import di.adsKoinModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object AdsModule : KoinComponent {

    private var koinApp: KoinApplication? = null

    @JvmStatic
    fun getConsentManager(): ConsentManager {
        return koinApp?.koin?.scopeRegistry?.rootScope?.get<ConsentManager>()
            ?: error("Advertising module not initialized!")
    }

    private fun configureKoin(context: Context, koinApplication: KoinApplication) {
        koinApplication.run {
            androidLogger(Level.NONE)
            androidContext(context)
            // allowOverride lets a later definition of the same type replace an earlier one.
            modules(adsKoinModule()).allowOverride(true)
        }
    }

    fun init(appContext: Context) {
        if (koinApp == null) {
            koinApp = koinApplication {
                configureKoin(appContext, this)
            }
        }
    }
}
