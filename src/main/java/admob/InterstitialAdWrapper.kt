package admob

import ads2.AdListener
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import e3.a_2
import e3.b_2
import logging.AdLogger
import R2.g_2
import R2.m_2
import R2.n_2

class InterstitialAdWrapper(private val context: Context,
                            private val adId: String,
                            private val listener: AdListener?) {

    private var lifecycleListener: ads2.AdDismissListener? = null
    private val tag = "AdInterstitial"
    private var currentScreen: String = "unknown"

    private var interstitialAd: a_2? = null
    private var loading = false

    fun isAdLoaded() = interstitialAd != null
    fun isLoading() = loading

    private fun buildAdRequest(googleAdVisible: Boolean): g_2 {
        val builder = g_2.a_2()

        if (googleAdVisible) {
            // Solicita Non-Personalized Ads
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.b(AdMobAdapter::class.java, extras)
        }

        return builder.g()
    }

    fun loadAd(allowAds: Boolean, googleAdVisible: Boolean) {
        // A blank adId or disallowed ads only logs: no request is made, loading stays unchanged
        // and no listener is told.
        if (allowAds && adId.isNotBlank()) {
            AdLogger.log(tag, "loadAd", adId)
            val req = buildAdRequest(googleAdVisible)
            // Set before the request; both load callbacks clear it, so isLoading() is true only
            // while a result is pending.
            loading = true
            a_2.c(context, adId, req, object :
                b_2() {
                override fun a(error: n_2) {
                    AdLogger.log(tag, "onAdFailedToLoad", error.c())
                    // Dropping the ad keeps isAdLoaded() false after a failed load.
                    interstitialAd = null
                    loading = false
                    lifecycleListener?.onAdFailedToLoad()
                    listener?.onAdFailedToLoad(adId, error.c())
                }

                override fun b(ad : a_2) {
                    AdLogger.log(tag, "onAdLoaded", "OK")
                    loading = false
                    interstitialAd = ad

                    // Reports the screen captured by the latest show(), or "unknown" if show() was
                    // never called.
                    interstitialAd?.f { value ->
                        AdLogger.log(tag, "onPaidEvent", value.toString())

                        listener?.onPaidEvent(adId, currentScreen)
                    }

                    interstitialAd?.d(object : m_2() {

                        // Inner property to hold the AdUnitId
                        private val adUnitId: String =
                            interstitialAd?.a() ?: "unknown"

                        override fun c(adError: R2.b_2) {
                            AdLogger.log(tag, "Ad failed to show.", adError.c())
                            // A failed show also drops the ad, and the lifecycle listener hears it
                            // as a dismissal.
                            interstitialAd = null
                            lifecycleListener?.onAdDismissed()
                            // ad failed to show
                            listener?.onAdFailedToShow(adUnitId, adError.c())
                        }

                        override fun e() {
                            AdLogger.log(tag, "Ad showed fullscreen content.", "")
                            // Ad is on screen
                            lifecycleListener?.onAdShown()
                            // Cleared once shown, so a second show() reports not ready until
                            // loadAd() succeeds again.
                            interstitialAd = null

                            // ad was shown
                            listener?.onAdShown(adUnitId, currentScreen)
                        }

                        override fun a() {
                            AdLogger.log(tag, "Ad Clicked", "")
                            // ad was clicked
                            listener?.onAdClicked(adUnitId, currentScreen)
                        }

                        // The ad reference was already dropped in e(), so only the lifecycle
                        // listener is notified here.
                        override fun b() {
                            AdLogger.log(tag, "Ad was dismissed.", "")
                            lifecycleListener?.onAdDismissed()
                            // ad closed
                        }
                    })

                    // callback once the ad is loaded
                    listener?.onAdLoaded(ad.a())   // ad.a() returns the adUnitId
                }
            })
        } else {
            AdLogger.log(tag, "loadAd", "not allowed")
        }
    }

    fun setLifecycleListener(l: ads2.AdDismissListener?) { lifecycleListener = l }
    fun setLoading(v: Boolean) { loading = v }

    // Shows the loaded ad, or reports that none is available
    fun show(activity: Activity) {
        // Capture the current screen here
        currentScreen = activity.javaClass.simpleName
        interstitialAd?.let { ad ->
            ad.g(activity)
            listener?.onAdShowRequested()
            return
        }
        // Passing loading lets the caller tell a pending load from no request at all.
        listener?.onAdNotReady(loading)

    }
}
