/*
 * Loads and shows an AdMob interstitial ad, keeping at most one loaded ad and passing load, show,
 * click, paid and close events to two optional listeners. loadAd builds a request, marked
 * non-personalized when asked. On success it stores the ad and attaches paid-event and full-screen
 * callbacks before notifying listeners, and show then displays the stored ad. The ad is cleared
 * once shown or when loading or showing fails, so loadAd must run again before each later show.
 */
package admob

import ads2.AdListener
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import app.util.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdWrapper(private val context: Context,
                            private val adId: String,
                            private val listener: AdListener?) {

    /**
     * Optional; every call on it is null-safe, so lifecycle events are dropped until
     * setLifecycleListener supplies one.
     */
    private var lifecycleListener: ads2.AdDismissListener? = null
    private val tag = "AdInterstitial"
    /**
     * Set only by show to the activity's simple class name; events before the first show report
     * "unknown".
     */
    private var currentScreen: String = "unknown"

    private var interstitialAd: InterstitialAd? = null
    private var loading = false

    val isAdLoaded get() = interstitialAd != null
    val isLoading get() = loading

    private fun buildAdRequest(nonPersonalizedAds: Boolean): AdRequest {
        val builder = AdRequest.Builder()

        if (nonPersonalizedAds) {
            // Solicita Non-Personalized Ads
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        return builder.build()
    }

    fun loadAd(allowAds: Boolean, nonPersonalizedAds: Boolean) {
        // If ads are not allowed or adId is blank, nothing is requested, loading keeps its value
        // and no listener is told.
        if (allowAds && adId.isNotBlank()) {
            Logger.logMessage(tag, "loadAd", adId)
            val req = buildAdRequest(nonPersonalizedAds)
            // Set before the request; both load callbacks clear it, so isLoading is true only
            // while a result is pending.
            loading = true
            InterstitialAd.load(context, adId, req, object :
                InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Logger.logMessage(tag, "onAdFailedToLoad", error.message)
                    // Dropping the ad keeps isAdLoaded false after a failed load.
                    interstitialAd = null
                    loading = false
                    lifecycleListener?.onFailedToLoad()
                    listener?.onAdFailedToLoad(adId, error.message)
                }

                override fun onAdLoaded(ad : InterstitialAd) {
                    Logger.logMessage(tag, "onAdLoaded", "OK")
                    loading = false
                    interstitialAd = ad

                    // currentScreen is read when the paid event arrives, so it names the screen
                    // from the latest show call.
                    interstitialAd?.setOnPaidEventListener { value ->
                        Logger.logMessage(tag, "onPaidEvent", value.toString())

                        listener?.onPaidEvent(adId, currentScreen)
                    }

                    // adUnitId below is read once, just after interstitialAd is set, so clearing
                    // the ad later leaves the reported id unchanged.
                    interstitialAd?.fullScreenContentCallback = (object : FullScreenContentCallback() {

                        // Inner property to hold the AdUnitId
                        private val adUnitId: String =
                            interstitialAd?.adUnitId ?: "unknown"

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Logger.logMessage(tag, "Ad failed to show.", adError.message)
                            // A failed show also reports onClosed to the lifecycle listener, so
                            // close handling runs on failure as well.
                            interstitialAd = null
                            lifecycleListener?.onClosed()
                            // ad failed to show
                            listener?.onAdFailedToShow(adUnitId, adError.message)
                        }

                        override fun onAdShowedFullScreenContent() {
                            Logger.logMessage(tag, "Ad showed fullscreen content.", "")
                            // Ad is on screen
                            lifecycleListener?.onShown()
                            // Dropped on show so a second show call gets onAdNotReady instead of
                            // replaying this ad.
                            interstitialAd = null

                            // ad was shown
                            listener?.onAdShown(adUnitId, currentScreen)
                        }

                        override fun onAdClicked() {
                            Logger.logMessage(tag, "Ad Clicked", "")
                            // ad was clicked
                            listener?.onAdClicked(adUnitId, currentScreen)
                        }

                        // The ad reference was already dropped when shown, so only the lifecycle
                        // listener is notified here.
                        override fun onAdDismissedFullScreenContent() {
                            Logger.logMessage(tag, "Ad was dismissed.", "")
                            lifecycleListener?.onClosed()
                            // ad closed
                        }
                    })

                    // callback once the ad is loaded
                    lifecycleListener?.onLoaded()
                    // Listeners hear of the load only after both callbacks are attached, so
                    // showing at once is fully wired.
                    listener?.onAdLoaded(ad.adUnitId)
                }
            })
        } else {
            Logger.logMessage(tag, "loadAd", "not allowed")
        }
    }

    fun setLifecycleListener(l: ads2.AdDismissListener?) { lifecycleListener = l }
    /**
     * Overrides the flag from outside; the next load callback overwrites it again.
     */
    fun setLoading(v: Boolean) { loading = v }

    // Shows the loaded ad, or reports that none is available
    fun show(activity: Activity) {
        // Capture the current screen here
        currentScreen = activity.javaClass.simpleName
        interstitialAd?.let { ad ->
            ad.show(activity)
            // Reported right after the show request, before onAdShowedFullScreenContent confirms
            // display.
            listener?.onAdShowRequested()
            return
        }
        // Passing loading lets the caller tell a pending load from no load at all.
        listener?.onAdNotReady(loading)

    }
}
