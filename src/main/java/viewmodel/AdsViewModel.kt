/*
 * Holds the one full-screen own ad currently on show; AdsSdk keeps a single instance. show records
 * the ad, placement and callback and reports the show at once. sendEvent maps Primary to a click
 * and Secondary to a close, both reported under the recorded placement.
 */
package viewmodel

import adevents.AdEventCallback
import ads.AdData
import cz.ixvofen.lib.elvelia.ui.AdEvent

/**
 * The fullscreen ad on screen: which ad, in which placement, and who hears its events.
 */
class AdsViewModel {
    private var ad: AdData? = null
    /**
     * Before any show, the placement is empty and the callback is null, so sendEvent reports
     * nothing.
     */
    private var placement = ""
    private var callback: AdEventCallback? = null

    fun show(ad: AdData, placement: String, callback: AdEventCallback?) {
        this.ad = ad
        this.placement = placement
        this.callback = callback
        // LocalInterstitialAd calls this before starting the activity, so the show is counted when
        // the ad is chosen.
        callback?.onAdShow(placement, ad.productName)
    }

    fun currentAd(): AdData? = ad

    /** Seconds before the close control replaces the count. */
    fun countdown(): Int = 5

    fun sendEvent(event: AdEvent) {
        when (event) {
            is AdEvent.Primary -> callback?.onAdClick(placement, event.productName)
            is AdEvent.Secondary -> callback?.onAdClose(placement, event.productName)
        }
    }
}
