/*
 * Koin definitions for the ad stack, each a single shared instance. AdConfig combines the consent
 * manager held by AdsModule with settings the App creates. The interstitial preloader and
 * AdInitializer receive their dependencies through get(), resolved by type from this same module.
 */
package modules

import adevents.AdEventCallback
import ads2.AdConfig
import ads2.AdListener
import ads2.AdsModule
import ads3.AdmobInterstitialPreloader
import ads4.AdEventForwarder
import ads4.AdInitializer
import ads4.AdServiceAdapter
import cz.ixvofen.personalitytest.App
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    fun all(): List<Module> = listOf(module {
        // The cast needs the Koin android application to be App, because createSettings is called
        // on it.
        single { AdConfig(AdsModule.getConsentManager(), (androidApplication() as App).createSettings()) }
        single<AdListener> { AdServiceAdapter(androidApplication()) }
        single<AdEventCallback> { AdEventForwarder(androidApplication()) }
        // The two get() calls are resolved by parameter type to the AdConfig and AdListener
        // singles declared just above.
        single { AdmobInterstitialPreloader(androidApplication(), "ca-app-pub-0000000000000000/0000000000", get(), get(), 30) }
        single { AdInitializer(androidApplication(), get(), get()) }
    })
}
