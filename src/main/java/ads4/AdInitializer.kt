/*
 * Starts the ad SDK and preloads an interstitial, but only while adConfig allows personalised or
 * non-personalised ads. reinitialize initializes AdMobInitializer if it is not yet initialized,
 * registers a default-network callback at that point, and can force a preload. After that, each
 * time a network becomes available, the callback posts loadIfNeeded to the main thread under the
 * same consent check. The connectivity manager is looked up only when first needed.
 */
package ads4

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import admob.AdMobInitializer
import ads2.AdConfig
import ads3.AdmobInterstitialPreloader
import app.util.Logger

class AdInitializer(
        private val application: Application,
        private val adConfig: AdConfig,
        private val interstitialAdPreloader: AdmobInterstitialPreloader) {

    /**
     * Lazy, so the system service is fetched only when the network callback is first registered.
     */
    private val connectivityManager: Lazy<ConnectivityManager> = lazy { resolveConnectivityManager() }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Logger.logMessage("AdInitializer", "onAvailable", "connected")
            Logger.logMessage("AdInitializer", "onAvailable", "prodAdsAllowed:${adConfig.isPersonalisedAllowed()}, prodNonPersAdsAllowed:${adConfig.isNonPersonalisedAllowed()}")
            if (adConfig.isPersonalisedAllowed() or adConfig.isNonPersonalisedAllowed()) {
                // Network callbacks run off the main thread by default, so the preload is posted
                // to the main looper.
                Handler(Looper.getMainLooper()).post {
                    interstitialAdPreloader.loadIfNeeded()
                }
            }
        }

        override fun onLost(network: Network) {
            Logger.logMessage("AdInitializer", "onLost", "lost")
        }
    }

    fun reinitialize(preload: Boolean) {
        Logger.logMessage("AdInitializer", "reInit", "prodAdsAllowed:${adConfig.isPersonalisedAllowed()}, prodNonPersonalisedAdsAllowed:${adConfig.isNonPersonalisedAllowed()}")
        if (adConfig.isPersonalisedAllowed() || adConfig.isNonPersonalisedAllowed()) {
            // The callback is registered only on a call that finds the SDK uninitialized, so
            // repeated reinitialize calls do not register it again.
            if (!AdMobInitializer.isInitialized()) {
                AdMobInitializer.initialize(application, adConfig.initializationConfig())
                getConnectivityManager().registerDefaultNetworkCallback(networkCallback)
            }
            // Passes true here, while the network callback uses the no-argument form.
            if (preload) {
                interstitialAdPreloader.loadIfNeeded(true)
            }
        }
    }

    private fun resolveConnectivityManager(): ConnectivityManager {
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private fun getConnectivityManager(): ConnectivityManager = connectivityManager.value
}
