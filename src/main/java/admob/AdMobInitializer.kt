/*
 * Sets up the Mobile Ads SDK: it starts initialization, then applies the test device ids, an
 * optional maximum content rating of T, mute state and volume. The initialized flag becomes true
 * only in the SDK's completion callback. A second call made before that callback arrives therefore
 * repeats the whole setup, while later calls only log. setInitialized is public, so outside code
 * can reset the flag and allow setup to run again.
 */
package admob

import ads2.InitSettings
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import app.util.Logger

object AdMobInitializer {

    fun initialize(context: Context, initSettings: InitSettings) {
        if (isInitialized()) {
            Logger.logMessage("AdMobAds", "initialize", "multiple initialization")
        } else {
            Logger.logMessage("AdMobAds", "initialize", "")
            // Initialization is asynchronous; the configuration below is applied at once, without
            // waiting for completion.
            MobileAds.initialize(context) {
                onInitialized(it)
            }
            // The builder starts from the SDK's current configuration, so settings that this code
            // leaves alone are kept.
            val requestConfiguration =
                    MobileAds.getRequestConfiguration().toBuilder()
            (initSettings.testDevicesIds.takeIf { it.isNotEmpty() })?.let {
                requestConfiguration.setTestDeviceIds(initSettings.testDevicesIds)
            }
            // When the flag is false the existing rating is not reset.
            if (initSettings.lowerContentRating) {
                requestConfiguration.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                Logger.logMessage(
                        "AdMobAds",
                        "content rating",
                        RequestConfiguration.MAX_AD_CONTENT_RATING_T
                )
            }
            MobileAds.setRequestConfiguration(requestConfiguration.build())
            MobileAds.setAppMuted(initSettings.isAppMuted)
            MobileAds.setAppVolume(initSettings.appVolume)

        }
    }

    private fun onInitialized(initializationStatus: InitializationStatus) {
        Logger.logMessage("AdMobAds", "initialize", "DONE")
        setInitialized(true)
    }

    private var initialized: Boolean = false

    fun isInitialized(): Boolean {
        return initialized
    }

    fun setInitialized(newValue: Boolean) {
        initialized = newValue
    }
}
